/*
 * Renders a labeled accordion item as one vertically centred row that holds its labels, drawn by
 * the shared renderSubComponent extension.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import pl.dorlelor.square.app.widget.lists.accordion.AccordionLabeledItem
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun renderLabel(item: AccordionLabeledItem) =
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No modifier is passed here, so the labels keep renderSubComponent's default sizing.
        item.labels.renderSubComponent()
    }
