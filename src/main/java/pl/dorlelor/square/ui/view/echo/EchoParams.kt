package pl.dorlelor.square.ui.view.echo

import androidx.compose.runtime.State

/**
 * Pairs a model with its collapsed and expanded heights and the current swipe state.
 */
data class EchoParams(
    val echoModel: EchoModel,
    val collapsedHeight: Float,
    val expandedHeight: Float,
    val currentSwipeState: State<Float>,
) {
    /** The current height of the echo's main dialog in pixels, from collapsed to expanded as it is swiped open. */
    val mainDialogOffset: Float
        get() = collapsedHeight + (expandedHeight - collapsedHeight) * currentSwipeState.value
}
