/*
 * Draws an animated loading placeholder: Shimmer fills a Box whose background is a two-colour
 * diagonal gradient, clipped to the given shape. The gradient's start and end points slide
 * together down the diagonal and restart every 1.5 seconds. shimmerBackground builds this inside
 * Modifier.composed, so each use gets its own animation.
 */
package pl.dorlelor.square.ui.view.shimmer

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.util.composableValue

@Composable
fun Shimmer(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape
) {
    Box(
        shimmerBackground(modifier, shape)
    )
}

// Diagonal gradient whose offset loops endlessly, used as a loading placeholder.
private fun shimmerBackground(
    modifier: Modifier,
    shape: Shape
) = modifier.composed {
    val infiniteTransition = rememberInfiniteTransition(label = "loading")

    // The offset rises from 0 to 400 px over 1500 ms, then jumps back to 0. When it is 200, the
    // gradient runs from (200,200) to (300,300).
    val startXOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 400f,
        label = "loading",
        animationSpec = infiniteRepeatable(
            animation = tween(easing = FastOutSlowInEasing, durationMillis = 1500),
            repeatMode = RepeatMode.Restart
        )
    )

    val shimmerColors = composableValue {
        // Both colour stops are the theme's content colour at different alphas, so the shimmer
        // follows the theme.
        listOf(
            AppTheme.colors.content.contentColor.copy(alpha = 0.90f),
            AppTheme.colors.content.contentColor.copy(alpha = 0.40f)
        )
    }

    // Outside the 100 px gradient span, the default clamp tile mode extends the end colours.
    then(
        background(
            Brush.linearGradient(
                colors = shimmerColors,
                start = Offset(x = startXOffset, y = startXOffset),
                end = Offset(x = startXOffset + 100f, y = startXOffset + 100f)
            ),
            shape = shape
        )
    )
}
