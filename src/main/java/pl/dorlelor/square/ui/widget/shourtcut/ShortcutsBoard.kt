package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.view.Image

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
