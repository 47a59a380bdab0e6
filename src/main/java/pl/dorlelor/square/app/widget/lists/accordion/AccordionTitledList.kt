package pl.dorlelor.square.app.widget.lists.accordion

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * Accordion with expandable/collapsible list of items
 * Version with Title Item
 */
class AccordionTitledList(
    title: RichText,
    items: List<StateProvider>,
) : Accordion(
    header = AccordionTextItem(title = title),
    content = items,
)
