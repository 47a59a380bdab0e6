/*
 * Lays out one label-value pair on a single row, with the name at the start and the value after
 * it, each cut to one line with an ellipsis.
 */
package pl.dorlelor.square.ui.widget.card.insurance

import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.feature.dashboard.presentation.DetailsCardPresentation
import pl.dorlelor.square.ui.SquareTheme

@Composable
fun InsuranceKeyValueRow(
    keyValue: DetailsCardPresentation.KeyValue?,
    textAlign: TextAlign = TextAlign.End,
) {
    // Nothing is drawn when the row has no entry.
    keyValue ?: return
    // Both texts get weight 1f, so each gets half the row width whatever its length. A long name
    // is ellipsized rather than pushing the value aside.
    Row {
        SegmentedText(
            text = keyValue.name,
            modifier = Modifier.fillMaxWidth().weight(1f),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = MaxLinesOption.SINGLE,
            style = SquareTheme.typography.body,
        )

        // Only the value's alignment comes from the caller. It defaults to End so values line up
        // at the right edge, while the name always stays aligned to Start.
        SegmentedText(
            text = keyValue.value,
            modifier = Modifier.fillMaxWidth().weight(1f),
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = MaxLinesOption.SINGLE,
            style = SquareTheme.typography.body,
        )
    }
}
