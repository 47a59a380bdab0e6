/*
 * Draws a described checkbox item as a row: a switch for its checkbox, a fixed gap, then a text
 * column that fills the remaining width, with the item's description and, when present, a second
 * caption from the checkbox's own description.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.selection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.selection.DescribedCheckboxItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.focusOnError
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.alignBaseline
import pl.dorlelor.square.ui.view.alignCenter
import pl.dorlelor.square.ui.view.switch_.appSwitch
import pl.dorlelor.square.ui.widget.list.selection.description
import pl.dorlelor.square.ui.widget.list.selection.error

@Composable
fun DescribedCheckboxItem.Widget() {
    Row(
        Modifier
            .padding(start = getPadding().outer.medium, end = getPadding().outer.huge)
    ) {
        // The switch is centred vertically and padded on its own, and its modifier chain gets the
        // checkbox error through focusOnError.
        appSwitch(
            Modifier
                .alignCenter(this)
                .padding(vertical = getPadding().inner.medium)
                .focusOnError(checkbox.error),
            checkbox
        )

        Spacer(modifier = Modifier.width(getPadding().inner.extraLarge))

        // weight(1f) gives the column whatever width the switch and spacer leave.
        Column(
            modifier = Modifier
                .alignBaseline(this)
                .padding(vertical = getPadding().inner.small)
                .weight(1f)
        ) {
            SegmentedText(description, style = AppTheme.typography.Caption1)
            // Collected as state, so a change recomposes this part; a null value drops both the
            // spacer and the second caption.
            checkbox.description.collectAsState().value?.let {
                Spacer(modifier = Modifier.height(getPadding().inner.extraLarge))
                SegmentedText(it, style = AppTheme.typography.Caption2)
            }
        }
    }
}
