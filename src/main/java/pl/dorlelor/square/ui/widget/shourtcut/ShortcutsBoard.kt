package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.view.shimmer.Shimmer

// Number of shortcut tiles in a row of the board.
private const val BOARD_COLUMNS = 2

/**
 * The board's two sections: the active shortcuts under [activeTitle], or [emptyActiveText] when there are none, and the
 * available ones under [availableTitle].
 */
class ShortcutsBoardState(
    val activeTitle: RichText,
    val availableTitle: RichText,
    val activeShortcuts: List<ShortcutModelWrapper>,
    val availableShortcuts: List<ShortcutModelWrapper>,
    val emptyActiveText: RichText,
)

/**
 * The board: [title] and [description], then each section's title above its shortcuts; a shortcut's
 * click hands its id to the wrapper's deleteClicked, and a long press drags it to another place in either section.
 * [onChange] takes the active and available lists after they are reordered.
 */
@Composable
fun ShortcutsBoard(
    title: RichText,
    shortcutsDragState: ShortcutsBoardState,
    onChange: (List<ShortcutModelWrapper>, List<ShortcutModelWrapper>) -> Unit,
    description: @Composable () -> Unit,
) {
    val scrollState = rememberScrollState()
    // Both lists together, the active ones first, as the drops number them
    val order = remember(shortcutsDragState) {
        (shortcutsDragState.activeShortcuts + shortcutsDragState.availableShortcuts).toMutableList()
    }
    Column(Modifier.verticalScroll(scrollState)) {
        ShortcutsBoardContent(
            header = {
                SegmentedText(title, Modifier.padding(horizontal = ShortcutDimens.padding))
                description()
            },
            state = shortcutsDragState,
            scrollState = scrollState,
            maxColumns = BOARD_COLUMNS,
            rowCount = (LocalConfiguration.current.screenHeightDp.dp / (ShortcutDimens.shortcutSize + ShortcutDimens.spacing))
                .toInt(),
            onEdit = { from, to ->
                order.add(to, order.removeAt(from))
                val (active, available) = order.partition { it.type.value == ShortcutState.Active.name }
                order.clear()
                order += active + available
                onChange(active, available)
            },
            placeholderText = shortcutsDragState.emptyActiveText,
        )
    }
}

/**
 * The board while it loads, centred in the caller's box: two sections, each a title bar and two
 * rows of two loading tiles.
 */
@Composable
fun BoxScope.ShortcutsBoardLoading() = ScreenComponentLoading(Modifier.align(Alignment.Center)) {
    Column {
        repeat(2) {
            Shimmer(Modifier.width(80.dp).height(20.dp))
            repeat(2) {
                Spacer(Modifier.height(getPadding().spacing.itemGap))
                Row {
                    ShortcutTileLoading()
                    Spacer(Modifier.width(getPadding().spacing.itemGap))
                    ShortcutTileLoading()
                }
                Spacer(Modifier.height(getPadding().spacing.rowGap))
            }
        }
    }
}
