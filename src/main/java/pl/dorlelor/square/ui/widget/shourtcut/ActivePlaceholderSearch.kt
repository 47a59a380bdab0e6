/*
 * Keeps the placeholder in step with a tile while it is dragged. If ShortcutsDragState.draggedItem
 * is set, it finds the Placeholder tile in tilesState and passes its offset to
 * updatePlaceholderBounds, together with the dragged tile's offset, the spacing and the density
 * scale. With no dragged item it does nothing.
 */
package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope

class ActivePlaceholderSearch (
    private val density: Density,
    private val tilesState: MutableState<kotlin.collections.List<ShortcutModelWrapper>>,
    private val spacing: Float,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        // Sync the placeholder with the dragged tile while a drag is in progress
        val ghost = ShortcutsDragState.draggedItem
        if (ghost != null) {
            val d = density.density
            // first throws NoSuchElementException when no tile has the Placeholder type, so
            // tilesState must hold one whenever a drag is active.
            val target = tilesState.value.first { it.type.value == ShortcutState.Placeholder.name }
            val targetOffset = target.offsetX
            // The same search as above, so target and targetPlaceholder are the same tile.
            val targetPlaceholder =
                tilesState.value.first { it.type.value == ShortcutState.Placeholder.name }

            updatePlaceholderBounds(
                d = d,
                targetOff = targetOffset,
                ghostPos = ghost.offsetX,
                spacing = spacing,
                targetPlaceholder = targetPlaceholder
            )
        }
    }
}
