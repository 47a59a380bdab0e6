package pl.dorlelor.square.ui.widget.card

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.ui.AppIcons

/**
 * The switch button of a product card's face, drawn from the face's button model as the account card's top row draws
 * it: the card's switch icon described by the model, tagged with the model's label; a tap calls [onCardFlipClick].
 */
@Composable
fun FrontSwitchButton(
    flipCardButtonModel: ContentDescriptorModel,
    onCardFlipClick: () -> Unit,
) {
    val icon = AppIcons.switchCardIcon()
    icon.resolve(flipCardButtonModel.contentDescriptor)
    CardSwitchButton(
        text = flipCardButtonModel.contentDescriptor.label,
        onClickListener = onCardFlipClick,
        icon = icon,
    )
}
