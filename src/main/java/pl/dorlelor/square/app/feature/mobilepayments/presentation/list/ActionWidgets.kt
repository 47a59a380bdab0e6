package pl.dorlelor.square.app.feature.mobilepayments.presentation.list

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the expandable info box under the card list. Both platforms share the same link button
 * and interaction; only the visible and hidden text keys differ.
 */
fun Platform.createActionWidget(
    interaction: ActionItem
): AccordionInfoBoxModel {
    val keyToTranslate = Translations.MobilePaymentsTranslations
    val buttonTitle = keyToTranslate.root.cards.actionLabel
    val button = Button(
        style = Button.Style.linkWithIcon(),
        title = buttonTitle,
        interaction = interaction
    )
    return when (this) {
        Platform.IOS ->
            AccordionInfoBoxModel(
                text = keyToTranslate.root.cards.ios.info,
                hiddenText = keyToTranslate.root.cards.ios.infoHidden,
                button = button
            )
        Platform.ANDROID ->
            AccordionInfoBoxModel(
                text = keyToTranslate.root.cards.android.info,
                hiddenText = keyToTranslate.root.cards.android.infoHidden,
                button = button
            )
    }
}
