package pl.dorlelor.square.ui.animation

import androidx.compose.animation.core.p0

private class Item(
    val visible: p0,
    val itemId: Int,
    val data: Any?,
) {
    /**
     * Leaves out visible, so printed items show only itemId and data.
     */
    override fun toString() = "Item(itemId=$itemId, data=$data)"
}
