/*
 * Lays out a multi-description list entry as one padded row split into two halves: the title on
 * the left and a right-aligned column of descriptions on the right. Each description is drawn in
 * full, with unlimited lines and visible overflow. Every description except the last gets a small
 * gap beneath it.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.option.MultiDescriptionListItem
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

@Composable
fun MultiDescriptionListItem.Widget() {
    Row(
        modifier = Modifier
            .padding(
                horizontal = getPadding().horizontal.m,
                vertical = getPadding().vertical.m
            ),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // With the column also weighted 1f, title and descriptions each get half the row width, so
        // a long title wraps instead of pushing the descriptions aside.
        SegmentedText(
            text = title,
            style = AppTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f)
        )
        // Top arrangement keeps the descriptions aligned with the first title line when the title
        // is taller.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // The index only sets the bottom padding: with two descriptions, index 0 gets xs
            // spacing and index 1 gets 0 dp. An empty list still reserves half the width.
            descriptions.forEachIndexed { index, description ->
                SegmentedText(
                    text = description,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Visible,
                    style = AppTheme.typography.bodyRegular,
                    modifier = Modifier.padding(
                        // No spacing below the last description
                        bottom = if (index == descriptions.lastIndex) 0.dp else getPadding().vertical.xs
                    ),
                    maxLines = MaxLinesOption.UNLIMITED
                )
            }
        }
    }
}
