/*
 * Draws a table title as a full-width striped strip, with the title text in a demibold caption
 * centred vertically.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.table.TableTitleModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

@Composable
fun TableTitleModel.Widget() {
    // The background comes before the padding in the chain, so the stripe also covers the padded
    // area around the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.table.stripedBackgroundColor)
            .padding(getPadding().outer.extraSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SegmentedText(title, style = AppTheme.typography.Caption1Demibold)
    }
}
