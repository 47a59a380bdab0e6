/*
 * Draws a full-screen dark layer that fades in and swallows touches while visible is true.
 */
package pl.dorlelor.square.ui.widget.snackbar

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import pl.dorlelor.square.ui.AppTheme

@Composable
fun DrawDimmedBackground(visible: Boolean) {
    // Targets 0.7 when shown and 0 when hidden; animateFloatAsState starts at its first target, so
    // a layer visible on first composition appears at 0.7 at once.
    val alpha by animateFloatAsState(if (visible) 0.7f else 0f)

    // The Box leaves composition as soon as visible turns false, so only the rise toward 0.7 is
    // ever drawn.
    if (visible) {
        val colorScheme = AppTheme.colors.overlay

        Box(
            modifier = Modifier
                .fillMaxSize()
                .alpha(alpha)
                .background(colorScheme.dark)
                // Swallows clicks so the content below the dimmed layer is not reachable.
                .clickable(
                    indication = null,
                    interactionSource = MutableInteractionSource(),
                    onClick = { },
                    enabled = true,
                    onClickLabel = null,
                    role = null,
                ),
        )
    }
}
