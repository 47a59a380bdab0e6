/*
 * Draws a loading indicator of eight dots on a ring, each dot's radius pulsing in a loop. Each dot
 * gets its own animation with a staggered start, and the Canvas pairs each dot position with the
 * animation at the same list index.
 */
package pl.dorlelor.square.ui.view.loader

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.toPx

@Composable
fun Spinner(
    modifier: Modifier = Modifier,
    size: Dp = 50.dp,
    color: Color = AppTheme.colors.primary,
) {
    // One sixteenth of the spinner size, converted with toPx; at 50dp that is toPx(3.125).
    val dotSize: Float = toPx((size / 16).value)
    val circleRadius = dotSize * 1.4f

    val invisibleCircle = dotSize
    // Distance from the centre to each dot centre, leaving room for a fully grown dot inside the
    // canvas edge.
    val visibleCircle = toPx(size.value) / 2 - circleRadius

    val animationDelay = 250L

    val alphaAnimation: List<Animatable<Float, AnimationVector1D>> = (1..8).map { index ->
        val animatable = remember { Animatable(invisibleCircle) }
        LaunchedEffect(animatable) {
            // Dot n starts n times 250 ms late, so dot 1 starts at 250 ms and dot 8 at 2000 ms.
            delay(index * animationDelay)
            launch {
                // Grows for 600 ms, then shrinks for 600 ms, repeating until the spinner leaves
                // composition.
                animatable.animateTo(
                    targetValue = circleRadius,
                    animationSpec = infiniteRepeatable(
                        animation = tween(
                            durationMillis = 600,
                            easing = LinearEasing
                        ),
                        repeatMode = RepeatMode.Reverse
                    )
                )
            }
        }
        animatable
    }

    Canvas(
        modifier = modifier
            .size(size)
    ) {
        // After rotate(2), list index 0 holds the 135-degree position, so the first animation to
        // start drives that dot.
        val circleValues: List<Offset> = (1..8).map { index: Int ->
            val circleCenter: Offset = this.size.center
            // Index 1 to 8 gives 45 to 360 degrees, and with y pointing down the ring runs
            // clockwise.
            val angle = 45 * index * (PI / 180)
            circleCenter + Offset(
                x = (visibleCircle * cos(angle)).toFloat(),
                y = (visibleCircle * sin(angle)).toFloat()
            )
        }.rotate(rotation = 2)

        circleValues.forEachIndexed { index, _ ->
            drawCircle(
                color = color,
                radius = alphaAnimation[index].value,
                center = circleValues[index]
            )
        }
    }
}

/** Moves the first [rotation] elements to the end of the list. */
fun List<Offset>.rotate(rotation: Int): List<Offset> {
    // For [a, b, c, d] and 2 this gives [c, d, a, b]; a rotation larger than the size keeps the
    // order.
    return drop(rotation) + take(rotation)
}

/** The loading spinner under the name the echo draws it by. */
@Composable
fun Loader(modifier: Modifier = Modifier, size: Dp = 50.dp) = Spinner(modifier, size)
