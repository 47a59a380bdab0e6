/*
 * Slides horizontally between values of targetState across the available width. The states on
 * screen are kept in a list, and each has a composable lambda that animates its own offset from
 * the shared transition. The lambdas are rebuilt when a new target arrives and dropped once the
 * transition settles on it.
 */
package pl.dorlelor.square.ui.animation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.util.fastForEach
import pl.dorlelor.square.ui.toPx

@Composable
fun <T> SlideInOutTransition(
    targetState: T,
    modifier: Modifier = Modifier,
    animationSpec: FiniteAnimationSpec<Float> = easeInOutTween(600),
    transitionKey: (T) -> Any? = { it },
    reverse: Boolean = false,
    content: @Composable (T) -> Unit,
) {
    BoxWithConstraints {
        val width = toPx(maxWidth.value)
        val transition = updateTransition(
            targetState,
            label = "SlideInOutTransitionTransition"
        )
        // Starts with the transition's current state, so the first composition shows it without
        // sliding.
        val animationContent = remember { mutableStateListOf(transition.currentState) }
        val animationContentRef = remember {
            mutableMapOf<T, @Composable () -> Unit>()
        }
        // Once the transition has settled, only the target state stays on screen.
        if (transition.currentState == targetState && !(animationContent.size == 1 && animationContent[0] == targetState)) {
            animationContent.removeAll { it != targetState }
            // Clearing the map makes the block below rebuild the lambda for the remaining target.
            animationContentRef.clear()
        }
        if (!animationContentRef.containsKey(targetState)) {
            // A listed state with the same transitionKey is replaced in place. It keeps its
            // position and composition key instead of appearing twice.
            val indexOfFirst = animationContent.indexOfFirst { transitionKey(it) == transitionKey(targetState) }
            if (indexOfFirst == -1) {
                animationContent.add(targetState)
            } else {
                animationContent[indexOfFirst] = targetState
            }
            animationContentRef.clear()
            // Every lambda is rebuilt because each one captures the current targetState and width.
            animationContent.fastForEach { item ->
                animationContentRef[item] = {
                    val offset by transition.animateFloat(
                        transitionSpec = { animationSpec },
                        label = "slideTransition"
                    ) { state ->
                        when {
                            state == item -> 0f
                            // With reverse false, going from A to B, B runs from width to 0 and
                            // enters from the right, while A runs from 0 to -width and leaves to
                            // the left. Reverse swaps the sides.
                            if (reverse) item != targetState else item == targetState -> width
                            else -> -width
                        }
                    }
                    Box(Modifier.graphicsLayer {
                        translationX = offset
                    }) {
                        content(item)
                    }
                }
            }
        }
        Box(modifier) {
            animationContent.fastForEach { item ->
                key(transitionKey(item)) {
                    animationContentRef[item]?.invoke()
                }
            }
        }
    }
}
