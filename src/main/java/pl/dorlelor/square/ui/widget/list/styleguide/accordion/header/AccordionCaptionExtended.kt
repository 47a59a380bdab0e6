/*
 * Renders an extended accordion caption as one vertically centred row: the item's multi-text part
 * on the left, filling the leftover width, and its rich-text value on the right in the secondary
 * colour.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionDescriptionRow
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun renderCaptionExtended(item: AccordionDescriptionRow) {
    // Both casts are preconditions: the row throws ClassCastException unless item.item is a
    // MultiTextItem and item.value is a RichText.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        (item.item as MultiTextItem).renderSubComponent(Modifier.weight(1f))

        SegmentedText(
            item.value as RichText, style = AppTheme2.typography.secondaryColor
        )
    }
}
