/*
 * Runs the entry sequence for one dragged tile. It first snaps the tile's animated offset forward
 * by startOffset. It then runs animateOverscrollEntry and animateTilesEntry one after the other,
 * and finally updates the placeholder bounds and hover state from where the tile ends up. Each
 * step suspends in turn, so the later steps see the position the animations leave behind. Only the
 * list sizes are read before the animations; the lists themselves are read again afterwards.
 */
package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope

class PlaceholderScrollAnimation(
    private val tile: ShortcutModelWrapper,
    private val startOffset: Offset,
    private val scrollState: ScrollState,
    private val maxColumns: Int,
    private val rowCount: Int,
    private val spacing: Float,
    private val density: Density,
    private val offsetsState: MutableState<kotlin.collections.List<ShortcutModelWrapper>>,
    private val tilesState: MutableState<kotlin.collections.List<ShortcutModelWrapper>>,
    private val scope: CoroutineScope,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // ghost is the tile's animated offset; ghost.value is its current Offset, which snapTo
        // sets at once and without animating.
        val ghost = tile.offset.value
        // Move the dragged tile by the start offset before the entry animations
        val absPos = Offset(ghost.value.x + startOffset.x, ghost.value.y + startOffset.y)
        ghost.snapTo(absPos)

        // Both sizes are taken before any entry animation runs and are passed to
        // animateOverscrollEntry as they are at this point.
        val totalShortcutsCached = offsetsState.value.size
        val placeholdersInTilesCached = tilesState.value.size

        animateOverscrollEntry(
            ghost,
            scrollState,
            startOffset,
            maxColumns,
            rowCount,
            spacing,
            density,
            totalShortcutsCached,
            placeholdersInTilesCached
        )
        // maxColumns fills the maxRows parameter here and in updateHoverState below.
        animateTilesEntry(
            offsetsState.value,
            tilesState.value,
            density = density,
            maxRows = maxColumns,
            spacing = spacing,
            scope
        )
        val d = density.density
        // first throws when offsetsState has no Placeholder tile; unlike ActivePlaceholderSearch,
        // this search runs on offsetsState, not tilesState.
        val currentTarget = offsetsState.value.first { it.type.value == ShortcutState.Placeholder.name }
        val currentTargetOffset = currentTarget.offsetX
        val targetTile = offsetsState.value.first { it.type.value == ShortcutState.Placeholder.name }

        updatePlaceholderBounds(
            d = d,
            targetOff = currentTargetOffset,
            ghostPos = ghost.value,
            spacing = spacing,
            targetPlaceholder = targetTile
        )
        // Hover is worked out from the vertical position of the dragged tile only, after the
        // placeholder bounds have been updated.
        updateHoverState(
            absY = ghost.value.y,
            shortcutCount = offsetsState.value.size,
            density = density.density,
            maxRows = maxColumns,
            spacing = spacing,
            currentTiles = tilesState.value,
        )
    }
}
