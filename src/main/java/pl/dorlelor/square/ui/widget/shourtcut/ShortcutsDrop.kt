package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** True when the dragged tile at [ghost] covers at least half of the slot at [slot]. */
private fun coversSlot(slot: Offset, ghost: Offset, density: Float) =
    ShortcutOverlap.isOverlapping(slot.x, slot.y, ghost.x, ghost.y, density, ShortcutDimens.shortcutSize.value)

/** Marks [targetPlaceholder], at [targetOff], as the drop target while the dragged tile at [ghostPos] covers it. */
internal fun updatePlaceholderBounds(
    d: Float,
    targetOff: Offset,
    ghostPos: Offset,
    spacing: Float,
    targetPlaceholder: ShortcutModelWrapper,
) {
    targetPlaceholder.isPlaceholderColored.value = coversSlot(targetOff, ghostPos, d)
}

/**
 * Keeps the dragged tile within the board's slots and, while it is within a row of the top or the bottom of the
 * [rowCount] rows in view, scrolls the board by the drag [step], taking the tile along.
 */
internal suspend fun animateOverscrollEntry(
    ghost: Animatable<Offset, AnimationVector2D>,
    scrollState: ScrollState,
    step: Offset,
    maxColumns: Int,
    rowCount: Int,
    spacing: Float,
    density: Density,
    availableCount: Int,
    activeCount: Int,
) {
    val d = density.density
    val row = TileGeometry.offsetForIndex(maxColumns, maxColumns, d, spacing).y
    val last = TileGeometry.availableOffset(availableCount - 1, activeCount, maxColumns, d, spacing)
    ghost.snapTo(Offset(ghost.value.x.coerceIn(0f, row * (maxColumns - 1)), ghost.value.y.coerceIn(0f, last.y)))
    val inView = ghost.value.y - scrollState.value
    if (step.y > 0 && inView > (rowCount - 1) * row || step.y < 0 && inView < row) {
        ghost.snapTo(ghost.value + Offset(0f, scrollState.scrollBy(step.y)))
    }
}

/** Moves every tile but the dragged one towards its slot. */
internal fun animateTilesEntry(
    offsets: List<ShortcutModelWrapper>,
    tiles: List<ShortcutModelWrapper>,
    density: Density,
    maxRows: Int,
    spacing: Float,
    scope: CoroutineScope,
) {
    val d = density.density
    tiles.forEach { it.moveTo(TileGeometry.offsetForIndex(it.position.value, maxRows, d, spacing), scope) }
    offsets.forEach { it.moveTo(TileGeometry.availableOffset(it.position.value, activeSlots(tiles), maxRows, d, spacing), scope) }
}

/** Gives the active drop slot to the active slot that the dragged tile, its top at [absY], covers, if one does. */
internal fun updateHoverState(
    absY: Float,
    shortcutCount: Int,
    density: Float,
    maxRows: Int,
    spacing: Float,
    currentTiles: List<ShortcutModelWrapper>,
) {
    val ghost = ShortcutsDragState.draggedItem ?: return
    val hovered = (0 until activeSlots(currentTiles)).firstOrNull {
        coversSlot(TileGeometry.offsetForIndex(it, maxRows, density, spacing), Offset(ghost.offsetX.x, absY), density)
    } ?: return
    ShortcutsDragState.toIndex = hovered
    currentTiles.slot(hovered)
}

/** A drop goes to the active drop slot while the dragged tile covers it. */
internal fun isMoveAllowed(tilesState: MutableState<List<ShortcutModelWrapper>>) =
    ShortcutsDragState.draggedItem != null && tilesState.placeholder().isPlaceholderColored.value

/** The drop moves the tile when it goes to the active drop slot and that is not the tile's own active slot. */
internal fun resolveMoveAllowed(
    tilesState: MutableState<List<ShortcutModelWrapper>>,
    draggedItems: List<ShortcutModelWrapper>,
    initialOrder: List<ShortcutModelWrapper>,
) = isMoveAllowed(tilesState) &&
    initialOrder.first { it.isPlaceholder() }.position.value != draggedItems.indexOf(ShortcutsDragState.draggedItem)

/**
 * Settles a drop: a move puts the dragged tile on the active drop slot, and an active tile dropped on the available
 * drop slot goes last among the available ones. The lists take the new order, the tiles go to their slots, and
 * [onMove] gets the tile's index in both lists together before and after.
 */
internal suspend fun commitTiles(
    offsetsState: MutableState<List<ShortcutModelWrapper>>,
    draggedItems: List<ShortcutModelWrapper>,
    tilesState: MutableState<List<ShortcutModelWrapper>>,
    initialOrder: List<ShortcutModelWrapper>,
    onMove: (Int, Int) -> Unit,
    density: Density,
    maxRows: Int,
    spacing: Float,
    wasMoveAllowed: Boolean,
) {
    val items = ShortcutsDragState.items
    val from = ShortcutsDragState.fromIndex
    val tile = items.getOrNull(from) ?: return
    val to = when {
        wasMoveAllowed -> ShortcutsDragState.toIndex.also { tile.type.value = ShortcutState.Active.name }
        tile in draggedItems && offsetsState.placeholder().isPlaceholderColored.value ->
            items.lastIndex.also { tile.type.value = ShortcutState.Available.name }
        else -> null
    }
    val order = items.toMutableList().apply { if (to != null) add(to, removeAt(from)) }
    tilesState.value = order.filter { it.type.value == ShortcutState.Active.name } + initialOrder.first { it.isPlaceholder() }
    offsetsState.value = order.filter { it.type.value == ShortcutState.Available.name } + offsetsState.placeholder()
    offsetsState.value.forEach { it.commit() }
    ShortcutsDragState.reset()
    slotTiles(tilesState.value, offsetsState.value)
    coroutineScope { animateTilesEntry(offsetsState.value, tilesState.value, density, maxRows, spacing, this) }
    if (to != null) onMove(from, to)
}
