/*
 * Ends a drag. If isMoveAllowed holds, the dragged tile animates to the offset TileGeometry gives
 * for ShortcutsDragState.toIndex. Next it gathers the Active drag items, copies the tile order and
 * resolves whether the move was allowed. It then finishes every tile's animation and commits the
 * tilesState tiles. Last, it clears the dragged item and hands all of this to commitTiles together
 * with onMove.
 */
package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope

class ShortcutItemsAnimation(
    private val tilesState: MutableState<kotlin.collections.List<ShortcutModelWrapper>>,
    private val maxRows: Int,
    private val density: Density,
    private val spacing: Float,
    private val offsetsState: MutableState<kotlin.collections.List<ShortcutModelWrapper>>,
    private val onMove: (Int, Int) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Animate the dragged tile to its landing spot
        if (isMoveAllowed(tilesState)) {
            // animateTo suspends until the landing animation ends, so the finishing and committing
            // below start only after it.
            ShortcutsDragState.draggedItem?.let { ghost ->
                ghost.offset?.value?.animateTo(
                    TileGeometry.offsetForIndex(
                        ShortcutsDragState.toIndex, maxRows, density.density, spacing
                    )
                )
            }
        }
        val draggedItems = ShortcutsDragState.items.filter { it.type.value == ShortcutState.Active.name }.toMutableList()
        // initialOrder is copied before any tile is finished or committed, so it keeps the order
        // as it was at the drop.
        val initialOrder = tilesState.value.toMutableList()
        // The move decision is made from the lists before any tile is committed, and it is passed
        // on to commitTiles as wasMoveAllowed.
        val wasMoveAllowed = resolveMoveAllowed(tilesState, draggedItems, initialOrder)

        offsetsState.value.forEach { tile ->
            tile.finishAnimation()
        }
        tilesState.value.forEach { tile ->
            tile.finishAnimation()
        }
        tilesState.value.forEach { tile ->
            tile.commit()
        }

        // Cleared before commitTiles runs, so anything that reads draggedItem during the commit
        // sees no drag in progress.
        ShortcutsDragState.draggedItem = null

        // Commit state
        commitTiles(
            offsetsState,
            draggedItems,
            tilesState,
            initialOrder,
            onMove,
            density,
            maxRows,
            spacing,
            wasMoveAllowed
        )
    }
}
