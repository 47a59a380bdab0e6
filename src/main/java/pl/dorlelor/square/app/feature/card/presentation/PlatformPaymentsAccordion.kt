package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * An Accordion with an icon header. It adds no behaviour of its own.
 */
class PlatformPaymentsAccordion(
    header: AccordionIconItem,
    content: List<ListEntry>
) : Accordion(header = header, content = content)
