/*
 * Lays out a list row with two text columns on one line and a dimmed text line beneath them, inset
 * horizontally by the row's spacing and the screen-item padding.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.table

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.row.TwoColumnSubRow
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.appPadding
import pl.dorlelor.square.ui.widget.list.styleguide.horizontalInset

@Composable
fun TwoColumnSubRow.Widget() {
    Column(
        modifier = Modifier
            .horizontalInset(this.spacing)
            .padding(horizontal = appPadding().screenItem.internal)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The weight makes this column take only the width left after column2 and the spacer
            // are measured, so column2 keeps its natural width at the right edge.
            SegmentedText(
                text = column1,
                style = AppTheme2.typography.bodyRegular,
                modifier = Modifier.weight(1f)
            )

            // Keeps a fixed minimum gap between the columns even when column1 fills its share.
            Spacer(modifier = Modifier.size(appPadding().screenContainer.neighbour))

            SegmentedText(
                text = column2,
                style = AppTheme2.typography.bodyRegular,
            )
        }

        // Spans the full inset width under both columns, outside the Row.
        SegmentedText(
            text = subRow,
            style = AppTheme2.typography.bodyDimmed
        )
    }
}
