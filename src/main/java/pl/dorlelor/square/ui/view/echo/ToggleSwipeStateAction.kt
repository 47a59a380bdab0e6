/*
 * Sends the swipeable to the state opposite its current one, using a tween of
 * echoState.animationsDuration. The function suspends until that animation finishes or is
 * cancelled.
 */
package pl.dorlelor.square.ui.view.echo

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState

import pl.dorlelor.square.ui.animation.animationTween

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun toggleSwipeState(
    swipeableState: SwipeableState<SwipeState>,
    echoState: EchoState
) {
    // Uses the settled currentValue, so a click during a drag picks its direction from the last
    // anchor reached.
    when (swipeableState.currentValue) {
        SwipeState.Collapsed ->
            swipeableState.animateTo(
                SwipeState.Expanded,
                animationTween(echoState.animationsDuration)
            )
        SwipeState.Expanded ->
            swipeableState.animateTo(
                SwipeState.Collapsed,
                animationTween(echoState.animationsDuration)
            )
    }
}
