package pl.dorlelor.square.ui.view.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.InOverlay

/**
 * Disabled text always takes the theme's disabled text color; callers can change only the enabled
 * color.
 */
@Composable
fun PlainButton(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    color: Long = AppTheme.colors.plainButton.content,
    text: RichText,
    branding: BrandedResources? = null,
    enabled: Boolean = true,
    onClickListener: () -> Unit
) {
    PlainButtonCommon(
        modifier = modifier,
        contentModifier = contentModifier,
        text = text,
        textColor = color,
        disabledColor = AppTheme.colors.text.disabled,
        branding = branding,
        enabled = enabled,
        onClickListener = onClickListener
    )
}

@Composable
private fun PlainButtonCommon(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    text: RichText,
    textColor: Long,
    disabledColor: Long,
    branding: BrandedResources? = null,
    enabled: Boolean,
    onClickListener: () -> Unit
) {
    InOverlay(overlay = true) {
        // The branded flag only records whether branding was given, and the same branding object
        // is passed on to the content, so a null value leaves both unbranded.
        BaseTertiaryButton(
            modifier = modifier,
            color = textColor,
            disabledColor = disabledColor,
            enabled = enabled,
            branded = branding != null,
            onClickListener = onClickListener
        ) {
            // Enabled goes to both the button and its content so the two never disagree on state.
            ButtonContentToggled(
                contentModifier = contentModifier,
                enabled = enabled,
                text = text,
                fontStyle = AppTheme.typography.caption,
                branding = branding
            )
        }
    }
}
