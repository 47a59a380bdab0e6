package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * The board's two sections: the active shortcuts under [activeTitle], the available ones under
 * [availableTitle].
 */
class ShortcutsBoardState(
    val activeTitle: RichText,
    val availableTitle: RichText,
    val activeShortcuts: List<ShortcutModelWrapper>,
    val availableShortcuts: List<ShortcutModelWrapper>,
)

/**
 * The board: [title] and [description], then each section's title above its shortcuts; a shortcut's
 * click hands its id to the wrapper's deleteClicked. [onChange] takes the active and available lists
 * after they are reordered.
 */
@Composable
fun ShortcutsBoard(
    title: RichText,
    shortcutsDragState: ShortcutsBoardState,
    onChange: (List<ShortcutModelWrapper>, List<ShortcutModelWrapper>) -> Unit,
    description: @Composable () -> Unit,
) = Column(Modifier.verticalScroll(rememberScrollState())) {
    SegmentedText(title, Modifier.padding(horizontal = ShortcutDimens.padding))
    description()
    ShortcutsSection(shortcutsDragState.activeTitle, shortcutsDragState.activeShortcuts)
    ShortcutsSection(shortcutsDragState.availableTitle, shortcutsDragState.availableShortcuts)
}

@Composable
private fun ShortcutsSection(title: RichText, shortcuts: List<ShortcutModelWrapper>) {
    SegmentedText(title, Modifier.padding(ShortcutDimens.padding))
    shortcuts.forEach { wrapper ->
        val model = wrapper.model ?: return@forEach
        Row(
            Modifier
                .alpha(wrapper.alpha.value)
                .clickable { wrapper.deleteClicked(model.id) }
                .padding(horizontal = ShortcutDimens.padding, vertical = ShortcutDimens.spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(model.image, Modifier.size(ShortcutDimens.iconSize))
            SegmentedText(model.title, Modifier.padding(start = ShortcutDimens.spacing))
        }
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
