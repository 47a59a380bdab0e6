/*
 * Draws a default-spacing selection row through the shared checkbox row layout, supplying only its
 * padding.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.selection

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem
import pl.dorlelor.square.ui.getPadding

@Composable
fun DefaultSpacingSelectionItem.Widget() {
    // The start inset uses a different horizontal step from the end, while top and bottom share
    // one vertical value.
    WidgetSubComponent(
        modifier = Modifier.padding(
            start = getPadding().Horizontal.X0_5_4,
            end = getPadding().Horizontal.Regular,
            top = getPadding().Between.Regular,
            bottom = getPadding().Between.Regular
        )
    )
}
