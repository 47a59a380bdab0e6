package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

// The centred text rows that the screens call with a plain text. The row models' widgets in
// ListRowCenterKt.kt draw through them.

@Composable
fun ListRowCenterText(text: RichText) = SegmentedText(
    text,
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = getPadding().horizontal().base()),
    style = AppTheme2.typography.body,
    textAlign = TextAlign.Center
)

@Composable
fun ListRowCenterUnlimitedText(text: RichText) = SegmentedText(
    text,
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = getPadding().horizontal().base()),
    style = AppTheme2.typography.bodySmall,
    textAlign = TextAlign.Center,
    maxLines = MaxLinesOption.UNLIMITED
)

/** A spaced description row (the pattern steps' explanation) drawn centred, all its lines shown. */
@Composable
fun ListRowCenter(row: SpacedDescriptionRow) = ListRowCenterUnlimitedText(row.description)
