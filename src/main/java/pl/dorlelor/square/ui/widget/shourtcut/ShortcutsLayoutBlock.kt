/*
 * Places the board's measured tiles. When the first entry of either list has no offset yet, it
 * computes all positions once through layoutTiles. It then places each Placeable by index: the
 * first tilesState.size ones at their tile offsets, the next one as the placeholder at x 0, and
 * the rest at offsetsState offsets. The third argument of place is the z-index, so a tile given 1
 * draws above its siblings at 0.
 */
package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Density

internal class ShortcutsLayoutBlock(
    private val offsetsState: MutableState<kotlin.collections.List<ShortcutModelWrapper>>,
    private val tilesState: MutableState<kotlin.collections.List<ShortcutModelWrapper>>,
    private val density: Density,
    private val maxRows: Int,
    private val spacing: Float,
    private val tiles: kotlin.collections.List<Placeable>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(layoutScope: Placeable.PlacementScope) {
        layoutScope.layoutItems()
    }

    private fun Placeable.PlacementScope.layoutItems() {
        // Compute the tile positions while the first items of either list are not laid out yet
        if (!offsetsState.value[0].hasOffset() || !tilesState.value[0].hasOffset()) {
            layoutTiles(tilesState.value, density, offsetsState.value, maxRows, spacing)
        }

        // Placeables are ordered: shortcuts, one placeholder, then the remaining tiles
        tiles.forEachIndexed { i, placeable ->
            var getter = 1f

            // The ranges are recomputed for each placeable. With 3 tiles in tilesState, indices
            // 0..2 are shortcuts, 3 is the placeholder and 4 onward are the remaining tiles.
            val shortcutsRange = 0..<tilesState.value.size
            val placeholderIndex = shortcutsRange.endInclusive + 1
            val tilesRange = (placeholderIndex+1)..<tiles.size
            when {
                i in shortcutsRange -> {
                    // Only the shortcut at ShortcutsDragState.fromIndex gets z-index 1; all the
                    // others get 0.
                    getter = if (i == ShortcutsDragState.fromIndex) 1f else 0f

                    placeable.place(
                        tilesState.value[i].offsetX.x.toInt(),
                        tilesState.value[i].offsetX.y.toInt(),
                        getter
                    )
                }

                i == placeholderIndex -> {
                    val occupiedCount = tilesState.value.filter { it.type.value != ShortcutState.Placeholder.name }.size
                    val suffixSize = if (ShortcutsDragState.draggedItem?.type?.value == ShortcutState.Available.name) 1 else 0
                    // For example, 4 non-placeholder tiles with an Available tile being dragged
                    // give currentPos 5, so the placeholder goes at x 0 and the y that yForIndex
                    // returns for index 5.
                    val currentPos = occupiedCount + suffixSize

                    placeable.place(
                        0,
                        TileGeometry.yForIndex(currentPos, density.density, maxRows, spacing),
                        0f
                    )
                }

                i in tilesRange -> {
                    // Maps the placeable index back into offsetsState: with 3 shortcuts, placeable
                    // 4 maps to index 0.
                    val tileIndex = i - 1 - (tilesState.value.size)
                    // Placeables beyond the end of offsetsState are not placed.
                    if (tileIndex < offsetsState.value.size) {
                        // The dragged tile is drawn above the others
                        getter = if (offsetsState.value[tileIndex] == ShortcutsDragState.draggedItem) 1f else 0f
                        placeable.place(
                            offsetsState.value[tileIndex].offsetX.x.toInt(),
                            offsetsState.value[tileIndex].offsetX.y.toInt(),
                            getter
                        )
                    }
                }
            }
        }
    }

}
