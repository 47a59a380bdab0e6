/*
 * Builds the collapsible info box shown under the mobile payments card list, choosing iOS or
 * Android texts by platform. createActionWidget makes one link button with the shared label and
 * the caller's interaction. It passes that button and the platform's two texts to the local
 * AccordionInfoBoxModel overload, which puts the visible text in the title and the button in the
 * hidden part. The private properties at the end only rename card-list translation fields, so the
 * two when branches read alike.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.list

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.mobilePayments.GeneralTranslations.CardListTranslations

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
    // The when is an expression with no else, so it must cover every Platform constant, and a new
    // constant stops compilation until it gets a branch. Huawei shares Android's texts, and both
    // branches reuse the same button.
    return when (this) {
        Platform.IOS ->
            AccordionInfoBoxModel(
                text = keyToTranslate.root.cards.ios.info,
                hiddenText = keyToTranslate.root.cards.ios.infoHidden,
                button = button
            )
        Platform.ANDROID, Platform.HUAWEI ->
            AccordionInfoBoxModel(
                text = keyToTranslate.root.cards.android.info,
                hiddenText = keyToTranslate.root.cards.android.infoHidden,
                button = button
            )
    }
}

/** The info box with its visible text as title and the link button in its hidden part. */
private fun AccordionInfoBoxModel(text: RichText, hiddenText: RichText, button: Button) =
    AccordionInfoBoxModel(title = text, hiddenText = hiddenText, hiddenButton = button)

/** The link button's style: a link beside the info icon. */
private fun Button.Style.linkWithIcon() = linkWithIcon(ImageSource.IconImage(Icon.BasicIcon.INFO))

/** The card list's texts (mobile_payments.general.card_list) under the names the info box reads them by. */
private val CardListTranslations.actionLabel: RichText get() = hintButton
private val CardListTranslations.ApplePayTranslations.info: RichText get() = hint
private val CardListTranslations.ApplePayTranslations.infoHidden: RichText get() = hintContent
private val CardListTranslations.GooglePayTranslations.info: RichText get() = hint
private val CardListTranslations.GooglePayTranslations.infoHidden: RichText get() = hintContent
