/*
 * Row made of one MultiTextItem of labels.
 */
package pl.dorlelor.square.app.widget.lists.accordion

import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * item has no default, so callers must pass it; passing null means the inherited spacing.
 */
class AccordionLabeledItem(
    val labels: MultiTextItem,
    item: ListItemSpacing?,
) : AccordionList {

    override val spacing: ListItemSpacing = item ?: super.spacing
}
