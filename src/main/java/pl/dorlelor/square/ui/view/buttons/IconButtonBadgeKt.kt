/*
 * Draws a filled circular badge holding one line of centred text. By default it uses the theme's
 * primary error colour.
 */
package pl.dorlelor.square.ui.view.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.ui.AppTheme2

/**
 * requiredSize fixes the badge to a square of the icon size whatever the parent allows, so long
 * text cannot widen the circle.
 */
@Composable
fun IconButtonBadge(text: String, modifier: Modifier = Modifier, color: Color = AppTheme2.colors.error.uiPrimary) =
    Box(
        modifier = modifier
            .background(color, CircleShape)
            .requiredSize(ButtonIconSpacing.iconSize)
            .defaultMinSize(minWidth = ButtonIconSpacing.iconSize)
    ) {
        // The text is inset on both sides by the icon gap. Because it is limited to one line, text
        // too wide for the circle is cut off instead of wrapping.
        Text(
            text,
            Modifier.align(Alignment.Center).padding(horizontal = ButtonIconSpacing.iconGap),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = AppTheme2.typography.labelMedium
        )
    }
