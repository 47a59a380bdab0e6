package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Single shared object, so all boards use the same drag fields.
 */
internal object ShortcutsDragState {
    var draggedItem: ShortcutModelWrapper? = null
    var items: List<ShortcutModelWrapper> = emptyList()
    var toIndex: Int = 0
    var fromIndex: Int = 0

    fun reset() {
        fromIndex = 0
        draggedItem = null
        toIndex = 0
        items = emptyList()
        // Reset also sets the placeholder tile's span back to 1.
        getPlaceholderTile().span.value = 1
    }
}

/** The board's placeholder tile, the slot a dragged tile drops into; [span] is how many cells it takes. */
internal class PlaceholderTile {
    val span: MutableState<Int> = mutableStateOf(1)
}

private val placeholderTile = PlaceholderTile()

/** The one placeholder tile the boards share, like the drag fields of [ShortcutsDragState]. */
internal fun getPlaceholderTile(): PlaceholderTile = placeholderTile
