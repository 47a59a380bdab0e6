/*
 * Draws a two-column label row and its loading placeholder. The loaded row puts column1 at the
 * start and column2 at the end, both in the label style. It uses the same horizontal edge padding
 * as the loading row, so the shimmer lines sit where the text will later appear.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.widget.lists.row.TwoColumnRow
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
fun TwoColumnRow.Widget() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = getPadding().content().edge()),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes column1 take whatever width is left after column2 is measured at its
        // own wrapped width, so a long column1 wraps within that space while column2 keeps its
        // full text.
        SegmentedText(
            modifier = Modifier.weight(1f),
            text = column1,
            textAlign = TextAlign.Start,
            style = AppTheme2.typography.label
        )

        // The start padding keeps at least a textGap between the two texts even when column1 fills
        // its whole share of the row.
        SegmentedText(
            modifier = Modifier
                .padding(start = getPadding().spacing().textGap())
                .wrapContentWidth(),
            text = column2,
            textAlign = TextAlign.End,
            style = AppTheme2.typography.label
        )
    }
}

/** The two-column row while loading: one shimmer line at each end. */
@Composable
fun TwoColumnRowTextLoading() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = getPadding().content().edge()),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The widths are fixed at 120dp and 60dp and are not derived from any content; both lines
        // are 16dp tall, so the row's default top alignment still lines them up.
        Shimmer(Modifier.width(120.dp).height(16.dp))
        Shimmer(Modifier.width(60.dp).height(16.dp))
    }
}
