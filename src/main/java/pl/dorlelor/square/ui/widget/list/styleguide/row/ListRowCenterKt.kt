/*
 * Maps four centred row types to composables: text rows and unlimited text rows hand their content
 * to ListRowCenterText and ListRowCenterUnlimitedText, while title rows and plain centre rows
 * build a full-width, centre-aligned SegmentedText directly. Each Widget is a private extension,
 * so it resolves only inside this file.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.CenterRow
import pl.dorlelor.square.app.widget.lists.row.CenterTextRow
import pl.dorlelor.square.app.widget.lists.row.CenterTitleRow
import pl.dorlelor.square.app.widget.lists.row.CenterUnlimitedTextRow
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

@Composable
private fun CenterTextRow.Widget() = ListRowCenterText(widget())

/**
 * Differs from the plain centre row by its bold style and by adding vertical padding on top of the
 * horizontal inset.
 */
@Composable
private fun CenterTitleRow.Widget() = SegmentedText(
    text = widget(),
    modifier = Modifier
        .fillMaxWidth()
        .padding(
            horizontal = getPadding().horizontal().base(),
            vertical = getPadding().vertical().base()
        ),
    style = AppTheme2.typography.bodyBold,
    textAlign = TextAlign.Center
)

@Composable
private fun CenterUnlimitedTextRow.Widget() = ListRowCenterUnlimitedText(widget())

/**
 * Only horizontal padding here, so stacked centre rows sit closer together than title rows.
 */
@Composable
private fun CenterRow.Widget() = SegmentedText(
    text = widget(),
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = getPadding().horizontal().base()),
    style = AppTheme2.typography.body,
    textAlign = TextAlign.Center
)
