package pl.dorlelor.square.ui.view.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.ButtonState

/**
 * A button filled with one solid colour, pressed or not; a missing text leaves it empty.
 */
@Composable
fun SolidButton(
    text: RichText?,
    contentColor: Color,
    backgroundColor: Color,
    onClick: () -> Unit,
) = BaseTertiaryButton(
    backgroundColor = backgroundColor,
    pressedBackgroundColor = backgroundColor,
    enabled = true,
    fillWidth = false,
    onClickListener = onClick,
) {
    ButtonContent(
        text = text ?: RichText(),
        textStyle = AppTheme.typography.button.withColor(contentColor),
        viewState = ButtonState.Normal,
    )
}
