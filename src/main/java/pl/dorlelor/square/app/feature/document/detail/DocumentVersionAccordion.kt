/*
 * Accordion for one archival version: scrollId is passed first, the caption item pairs caption
 * with title, and three true flags follow; DocumentListMapper supplies every value.
 */
package pl.dorlelor.square.app.feature.document.detail

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionCaptionItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class DocumentVersionAccordion(
    caption: RichText,
    title: RichText,
    items: List<StateProvider>,
    scrollId: String,
) : Accordion(
    scrollId,
    AccordionCaptionItem(caption, title),
    items,
    true,
    true,
    true,
)
