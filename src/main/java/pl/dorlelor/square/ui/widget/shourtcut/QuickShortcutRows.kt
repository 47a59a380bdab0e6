package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.widget.IconBadgeButtonItem
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.carousel.shortcut.Widget

// Lays the shortcuts out two per row; a lone last item gets an empty cell beside it
@Composable
fun QuickShortcutRows(
    shortcuts: List<IconBadgeButtonItem>,
    onClickListener: (IconBadgeButtonItem) -> Unit
) {
    val columnCount = 2
    // Keyed on shortcuts, so a new list passed on recomposition is rechunked.
    val chunks = remember(shortcuts) { shortcuts.chunked(columnCount) }
    chunks.forEach { chunk ->
        Row(
            modifier = Modifier
                .padding(
                    horizontal = getPadding().screen.horizontal
                ),
            horizontalArrangement = Arrangement.spacedBy(getPadding().spacing.item)
        ) {
            chunk.forEach {
                // Equal weights split the row width between the two cells.
                it.Widget({ _ -> onClickListener(it) }, Modifier.weight(1.0f))
            }

            // Keeps a lone last item at half width instead of stretching it across the row.
            if (chunk.size == 1)
                Spacer(Modifier.weight(1.0f))
        }

        // Added after every row, including the last.
        Spacer(Modifier.requiredHeight(getPadding().spacing.item))
    }
}
