package pl.dorlelor.square.ui.widget.shourtcut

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
