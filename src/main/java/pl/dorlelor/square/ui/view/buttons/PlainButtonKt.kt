package pl.dorlelor.square.ui.view.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.InOverlay
import pl.dorlelor.square.ui.SegmentedTextStyle

/**
 * Disabled text always takes the disabled button color; callers can change only the enabled color.
 */
@Composable
fun PlainButton(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    color: Color = AppTheme.colors.plainButton.content,
    text: RichText,
    style: SegmentedTextStyle = AppTheme.typography.caption,
    branding: BrandedResources? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    PlainButtonCommon(
        modifier = modifier,
        contentModifier = contentModifier,
        iconModifier = iconModifier,
        text = text,
        style = style,
        textColor = color,
        branding = branding,
        enabled = enabled,
        onClickListener = onClick
    )
}

@Composable
private fun PlainButtonCommon(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    text: RichText,
    style: SegmentedTextStyle,
    textColor: Color,
    branding: BrandedResources? = null,
    enabled: Boolean,
    onClickListener: () -> Unit
) {
    InOverlay(branded = true) {
        // No fill and no pressed fill: only the text and the optional branding icon show.
        BaseTertiaryButton(
            modifier = modifier,
            backgroundColor = Color.Transparent,
            pressedBackgroundColor = Color.Transparent,
            enabled = enabled,
            fillWidth = false,
            onClickListener = onClickListener
        ) {
            // Enabled goes to both the button and its content so the two never disagree on state;
            // disabled content takes the disabled colour.
            ButtonContent(
                modifier = contentModifier,
                iconModifier = iconModifier,
                toggled = enabled,
                text = text,
                textStyle = style.withColor(textColor),
                icon = branding
            )
        }
    }
}
