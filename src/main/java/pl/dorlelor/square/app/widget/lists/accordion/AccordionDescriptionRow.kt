/*
 * Row that is a keyed entry: the trailing text is the key and a MultiTextItem is the value.
 */
package pl.dorlelor.square.app.widget.lists.accordion

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class AccordionDescriptionRow(
    description: MultiTextItem,
    trailing: RichText,
    item: ListItemSpacing? = null,
) : ListEntry.KeyedEntry(trailing, description), AccordionList {

    /**
     * A null item uses AccordionList's default spacing, chosen through the qualified super.
     */
    override val spacing: ListItemSpacing = item ?: super<AccordionList>.spacing
}
