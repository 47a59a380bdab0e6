/*
 * Accordion whose header is a card; it is always highlighted and dimmed.
 */
package pl.dorlelor.square.app.widget.lists.accordion

import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * Other settings keep Accordion's defaults, so enabled still depends on the first item's top
 * divider.
 */
class AccordionCardList(
    header: AccordionCard,
    items: List<StateProvider>,
) : Accordion(header = header, content = items, highlighted = true, dimmed = true)
