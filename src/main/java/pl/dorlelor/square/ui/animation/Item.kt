/*
 * Pairs an id and any payload with a transition state for its visibility.
 */
package pl.dorlelor.square.ui.animation

import androidx.compose.animation.core.MutableTransitionState

class Item(
    val visible: MutableTransitionState<Boolean>,
    val itemId: Int,
    val data: Any?,
) {
    /**
     * Leaves the transition state out of the text.
     */
    override fun toString() = "Item(itemId=$itemId, data=$data)"
}
