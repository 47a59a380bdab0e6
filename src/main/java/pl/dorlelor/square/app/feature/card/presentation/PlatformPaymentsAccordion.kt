/*
 * An Accordion whose header is an icon item and whose content is the given state-provider rows,
 * passed as is to the base class.
 */
package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class PlatformPaymentsAccordion(
    header: AccordionIconItem,
    items: List<StateProvider>
) : Accordion(header = header, content = items)
