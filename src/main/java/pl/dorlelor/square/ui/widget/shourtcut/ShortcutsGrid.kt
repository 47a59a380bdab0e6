package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.util.observeAsState
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.card.ClickableCard

/** A section's title above its tiles. */
@Composable
internal fun ShortcutsSummary(title: RichText) = SegmentedText(title, Modifier.padding(ShortcutDimens.padding))

/** The gap between two tiles, in px. */
@Composable
internal fun tileSpacing(): Float = with(LocalDensity.current) { ShortcutDimens.spacing.toPx() }

/** Slots of the board in px: [columns] tiles of shortcutSize a row, [spacing] between tiles and rows. */
internal object TileGeometry {
    private fun cell(density: Float, spacing: Float) = ShortcutDimens.shortcutSize.value * density + spacing

    /** Top left corner of the active slot [index]. */
    fun offsetForIndex(index: Int, columns: Int, density: Float, spacing: Float) =
        Offset(index % columns * cell(density, spacing), index / columns * cell(density, spacing))

    /** Top of what follows [count] slots: the rows they fill. */
    fun yForIndex(count: Int, density: Float, columns: Int, spacing: Float) =
        ((count + columns - 1) / columns * cell(density, spacing)).toInt()

    /** Top left corner of the available slot [index], under the available title that follows [activeSlots]. */
    fun availableOffset(index: Int, activeSlots: Int, columns: Int, density: Float, spacing: Float) =
        offsetForIndex(index, columns, density, spacing) +
            Offset(0f, yForIndex(activeSlots, density, columns, spacing) + ShortcutDimens.iconSize.value * density)
}

/**
 * The active tiles, the available section's title and the available tiles. A long press lifts a tile, which then follows
 * the drag; on the drop [onEdit] gets its index in the active and available shortcuts together and its index there after.
 */
@Composable
internal fun ShortcutsGrid(
    state: ShortcutsBoardState,
    scrollState: ScrollState,
    maxColumns: Int,
    rowCount: Int,
    spacing: Float,
    onEdit: (Int, Int) -> Unit,
) {
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    // Each list ends with its drop slot
    val tilesState = remember(state) { mutableStateOf(state.activeShortcuts + placeholderTile()) }
    val offsetsState = remember(state) { mutableStateOf(state.availableShortcuts + placeholderTile()) }
    Layout(
        content = {
            tilesState.value.forEach { ShortcutGridTile(it) }
            Box(Modifier.fillMaxWidth().height(ShortcutDimens.iconSize), contentAlignment = Alignment.CenterStart) {
                SegmentedText(state.availableTitle)
            }
            offsetsState.value.forEach { ShortcutGridTile(it) }
        },
        modifier = Modifier.padding(horizontal = ShortcutDimens.padding).pointerInput(state) {
            val drop = {
                scope.launch(block = ShortcutItemsAnimation(tilesState, maxColumns, density, spacing, offsetsState, onEdit))
            }
            detectDragGesturesAfterLongPress(
                onDragStart = { start ->
                    val tile = startDrag(start, tilesState.value, offsetsState.value, density.density)
                    if (tile != null) scope.launch { tile.animateShadow() }
                },
                onDragEnd = { drop() },
                onDragCancel = { drop() },
            ) { change, step ->
                val tile = ShortcutsDragState.draggedItem ?: return@detectDragGesturesAfterLongPress
                change.consume()
                scope.launch(block = PlaceholderScrollAnimation(
                    tile, step, scrollState, maxColumns, rowCount, spacing, density, offsetsState, tilesState, scope
                ))
                scope.launch(block = ActivePlaceholderSearch(density, tilesState, spacing))
            }
        },
    ) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        // Room for one more slot in each section, for the tile being dragged across
        val height = TileGeometry.yForIndex(tilesState.value.size, density.density, maxColumns, spacing) +
            ShortcutDimens.iconSize.roundToPx() +
            TileGeometry.yForIndex(offsetsState.value.size, density.density, maxColumns, spacing)
        val placement = ShortcutsLayoutBlock(offsetsState, tilesState, density, maxColumns, spacing, placeables)
        layout(constraints.maxWidth, height, placementBlock = placement)
    }
}

/** A shortcut tile; a drop slot shows as an outline while the dragged tile covers it. */
@Composable
private fun ShortcutGridTile(tile: ShortcutModelWrapper) {
    val model = tile.model
    if (model == null) {
        val outline = BorderStroke(ShortcutDimens.borderWidth / 2, AppTheme2.colors.border.primary)
        val highlight = if (tile.isPlaceholderColored.value) Modifier.border(outline) else Modifier
        Box(Modifier.size(ShortcutDimens.shortcutSize).then(highlight))
    } else {
        ClickableCard(
            modifier = Modifier.size(ShortcutDimens.shortcutSize).alpha(tile.alpha.value),
            elevation = tile.shadow.value,
            onCardClick = { tile.deleteClicked(model.id) },
        ) {
            Box {
                Column(Modifier.padding(ShortcutDimens.spacing)) {
                    Image(model.image, Modifier.size(ShortcutDimens.iconSize))
                    SegmentedText(model.title)
                }
                model.badge?.let { ShortcutStar(it, Modifier.align(Alignment.TopEnd)) }
            }
        }
    }
}

/** A tile's before-login switch: the star, full while the shortcut shows on the start screen; a tap flips it. */
@Composable
private fun ShortcutStar(switch: ToggleSwitchItem, modifier: Modifier) {
    val checked by switch.isChecked.observeAsState()
    val enabled by switch.isEnabled.observeAsState()
    val description = (if (checked) switch.checkedDescriptor else switch.uncheckedDescriptor).label.text
    SegmentedText(
        RichText(RichText.Part.Icon.of("f005")),
        modifier.semantics { contentDescription = description }
            .toggleable(checked, enabled = enabled, role = Role.Switch) { switch.toggle() }
            .alpha(if (checked) 1f else 0.4f)
            .padding(ShortcutDimens.spacing),
    )
}

private fun placeholderTile() = ShortcutModelWrapper(model = null, type = mutableStateOf(ShortcutState.Placeholder.name))

internal fun ShortcutModelWrapper.isPlaceholder() = type.value == ShortcutState.Placeholder.name

/** Active slots: the active tiles, and one more while an available tile is dragged. */
internal fun activeSlots(tiles: List<ShortcutModelWrapper>) = tiles.count { !it.isPlaceholder() } +
    if (ShortcutsDragState.draggedItem?.type?.value == ShortcutState.Available.name) 1 else 0

/**
 * Numbers the slots: each section's tiles in order, the dragged one left out, with the active drop slot at the drag's
 * target and the available one last.
 */
internal fun slotTiles(tiles: List<ShortcutModelWrapper>, offsets: List<ShortcutModelWrapper>) {
    tiles.slot(if (ShortcutsDragState.draggedItem == null) tiles.size else ShortcutsDragState.toIndex)
    offsets.slot(offsets.size)
}

/** Numbers the slots of one section, its drop slot at [target]. */
internal fun List<ShortcutModelWrapper>.slot(target: Int) =
    filter { it != ShortcutsDragState.draggedItem && !it.isPlaceholder() }.toMutableList()
        .apply { add(target.coerceIn(0, size), this@slot.first { it.isPlaceholder() }) }
        .forEachIndexed { i, tile -> tile.setPosition(i) }

/** Puts every tile on its slot at once, for the first layout. */
internal fun layoutTiles(
    tiles: List<ShortcutModelWrapper>,
    density: Density,
    offsets: List<ShortcutModelWrapper>,
    maxRows: Int,
    spacing: Float,
) {
    val d = density.density
    slotTiles(tiles, offsets)
    tiles.forEach { it.snapTo(TileGeometry.offsetForIndex(it.position.value, maxRows, d, spacing)) }
    offsets.forEach { it.snapTo(TileGeometry.availableOffset(it.position.value, activeSlots(tiles), maxRows, d, spacing)) }
}

private fun ShortcutModelWrapper.snapTo(target: Offset) {
    offset.value = Animatable(target, Offset.VectorConverter)
}

/** Lifts the tile under [start], if any: it becomes the dragged tile, over its own active slot or the last one. */
private fun startDrag(
    start: Offset,
    tiles: List<ShortcutModelWrapper>,
    offsets: List<ShortcutModelWrapper>,
    density: Float,
): ShortcutModelWrapper? {
    val size = ShortcutDimens.shortcutSize.value * density
    val items = (tiles + offsets).filterNot { it.isPlaceholder() }
    val tile = items.firstOrNull { Rect(it.offsetX, Size(size, size)).contains(start) } ?: return null
    ShortcutsDragState.items = items
    ShortcutsDragState.fromIndex = items.indexOf(tile)
    ShortcutsDragState.toIndex = if (tile.type.value == ShortcutState.Active.name) items.indexOf(tile) else tiles.size - 1
    ShortcutsDragState.draggedItem = tile
    slotTiles(tiles, offsets)
    return tile
}

/** Moves a tile other than the dragged one to [target]. */
internal fun ShortcutModelWrapper.moveTo(target: Offset, scope: CoroutineScope) {
    val animation = offset.value
    if (this != ShortcutsDragState.draggedItem && animation.targetValue != target) scope.launch { animation.animateTo(target) }
}

internal fun MutableState<List<ShortcutModelWrapper>>.placeholder() = value.first { it.isPlaceholder() }
