/*
 * Renders a titled accordion message as a start-aligned column, with the title on top in the
 * secondary colour and the description beneath it in the primary colour.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTitledItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText

@Composable
fun renderMessage(item: AccordionTitledItem) =
    Column(modifier = Modifier, horizontalAlignment = Alignment.Start) {
        // The colours are the reverse of renderListOptionCaption, where the upper line uses the
        // primary colour.
        SegmentedText(
            text = item.title,
            style = AppTheme2.typography.secondaryColor
        )

        SegmentedText(
            text = item.description,
            style = AppTheme2.typography.primaryColor
        )
    }
