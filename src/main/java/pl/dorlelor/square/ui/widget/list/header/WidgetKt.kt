/*
 * Draws a full-width column of two centred texts for a HeadlineCenteredRow: the fixed caption in
 * the headline style, then the row's text in the secondary headline style. The composable is
 * private, so only code in this file can draw it.
 */
package pl.dorlelor.square.ui.widget.list.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.widget.lists.row.HeadlineCenteredRow
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.util.collectAsState

@Composable
private fun HeadlineCenteredRow.Widget() {
    Column(modifier = Modifier.fillMaxWidth()) {
        SegmentedText(
            text = caption,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.headline,
        )
        // The text is read through collectAsState and its current value is shown, so this line
        // redraws when the collected value changes while the caption stays as given.
        SegmentedText(
            text = text.collectAsState().value,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = SegmentedTextStyle(AppTheme.typography.headlineSecondary.normal),
        )
    }
}
