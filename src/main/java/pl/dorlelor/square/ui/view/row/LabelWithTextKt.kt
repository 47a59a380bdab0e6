/*
 * Lays out a one-line slider caption, with the label at the start followed by fixed spacing and
 * the value pinned to the end of the remaining width.
 */
package pl.dorlelor.square.ui.view.row

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

@Composable
fun SliderTextLabelWithValue(
    modifier: Modifier = Modifier,
    label: RichText,
    value: RichText,
){
// The full-width sizing comes first in the chain, and the caller's modifier is applied after it.
Row(
Modifier
.fillMaxWidth()
.then(modifier),
verticalAlignment = Alignment.CenterVertically,
    ) {
Box(
modifier = Modifier
.padding(end = getPadding().row.labelSpacing),
contentAlignment = Alignment.CenterStart) {
SegmentedText(text = label, style = AppTheme2.typography.sliderText)
    }

// Weight 1 makes this box take all leftover width, so the value sits at the row's end edge.
Box(
modifier = Modifier.weight(1f),
contentAlignment = Alignment.CenterEnd
    ) {
SegmentedText(text = value, style = AppTheme2.typography.sliderText)
    }
    }
}
