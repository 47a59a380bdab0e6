/*
 * Renders a list-option caption as a two-line column: the caption in the primary colour, with the
 * title below it in the secondary colour.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.lists.accordion.AccordionCaptionItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText

@Composable
fun renderListOptionCaption(item: AccordionCaptionItem) {
    Column {
        // Emission order sets the stacking, so the caption goes first to sit above the title.
        SegmentedText(
            text = item.caption,
            style = AppTheme2.typography.primaryColor,
        )
        SegmentedText(
            text = item.title,
            style = AppTheme2.typography.secondaryColor,
        )
    }
}
