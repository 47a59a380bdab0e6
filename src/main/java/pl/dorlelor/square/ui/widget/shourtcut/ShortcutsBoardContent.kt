/*
 * Composable board body for a Column scope. It draws the caller's header, then a summary of
 * state.activeTitle. Only when state.activeShortcuts is empty does it add a padded placeholder
 * text in the secondary body style and a medium spacer. The shortcuts grid follows in either case.
 */
package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.appDimens

@Composable
internal fun ColumnScope.ShortcutsBoardContent(
    header: @Composable () -> Unit,
    state: ShortcutsBoardState,
    scrollState: ScrollState,
    maxColumns: Int,
    rowCount: Int,
    onEdit: (Int, Int) -> Unit,
    placeholderText: RichText,
) {
    header()
    ShortcutsSummary(state.activeTitle)
    if (state.activeShortcuts.isEmpty()) {
        // Shown in place of the list while no shortcut has been added
        Column {
            // The text style and paddings come from the app theme and dimensions, not from the
            // caller.
            val style = AppTheme2.textStyles.bodySecondary
            SegmentedText(
                placeholderText,
                Modifier.padding(horizontal = appDimens().padding.horizontal),
                style = style
            )
            Spacer(Modifier.height(appDimens().spacing.medium))
        }
    }
    // The grid is drawn even when the list is empty, with the spacing from tileSpacing() and
    // onEdit passed through unchanged.
    ShortcutsGrid(
        state,
        scrollState,
        maxColumns,
        rowCount,
        tileSpacing(),
        onEdit
    )
}
