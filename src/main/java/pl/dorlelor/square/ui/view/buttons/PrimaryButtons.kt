package pl.dorlelor.square.ui.view.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.ButtonState
import pl.dorlelor.square.ui.util.collectAsStateWithLifecycle

@Composable
fun PrimaryButton(
    text: RichText,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    fillWidth: Boolean = false,
    onClick: () -> Unit
) {
    BasePrimaryButton(modifier, enabled, fillWidth, onClickListener = onClick) {
        ButtonContent(
            text = text,
            textStyle = AppTheme.typography.button.withColor(AppTheme.colors.onPrimary),
            viewState = if (enabled) ButtonState.Normal else ButtonState.Disabled
        )
    }
}

/**
 * [PrimaryButton] on a plain background colour instead of the primary gradient (the segmented
 * picker's chips show their checked state by it); pressing still shows the pressed gradient.
 */
@Composable
fun PrimaryButton(
    text: RichText,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    BasePrimaryButton(modifier, enabled = true, fillWidth = false, backgroundColor = SolidColor(backgroundColor), onClickListener = onClick) {
        ButtonContent(
            text = text,
            textStyle = AppTheme.typography.button.withColor(AppTheme.colors.onPrimary),
            viewState = ButtonState.Normal
        )
    }
}

@Composable
fun PrimaryNormalButton(
    text: RichText,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) = PrimaryButton(text, modifier, enabled, fillWidth = false, onClick)

@Composable
fun PrimaryFullWidthButton(
    text: RichText,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) = PrimaryButton(text, modifier, enabled, fillWidth = true, onClick)

/**
 * Adapts a TextAction: the enabled state follows model.isEnabled and a click passes model.action
 * to onClick.
 */
@Composable
fun PrimaryFullWidthButtonModel(
    model: TextAction,
    modifier: Modifier = Modifier,
    onClick: (Placeholder) -> Unit
) = PrimaryFullWidthButton(
    model.text,
    modifier,
    collectAsStateWithLifecycle(model.isEnabled).value
) { onClick(model.action) }

/**
 * [PrimaryNormalButton] under the name the drawers and the temporary login call; while isLoading
 * the loading placeholder of a normal button stands in its place.
 */
@Composable
fun PrimaryButtons(
    text: RichText,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    if (isLoading) NormalButtonLoading() else PrimaryNormalButton(text, modifier, onClick = onClick)
}

/** [PrimaryNormalButton] under the name the date picker's confirm button calls. */
@Composable
fun PrimarySmallLoaderButton(
    text: RichText,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = PrimaryNormalButton(text, modifier, onClick = onClick)
