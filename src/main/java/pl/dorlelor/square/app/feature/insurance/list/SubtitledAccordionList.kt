/*
 * An Accordion whose header is a text item with both a title and a subtitle; the given entries
 * pass unchanged to the Accordion constructor.
 */
package pl.dorlelor.square.app.feature.insurance.list

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTextItem

class SubtitledAccordionList(
    title: RichText,
    subtitle: RichText,
    items: List<AccordionEntityParametersModel>
) : Accordion(
    header = AccordionTextItem(
        title = title,
        subtitle = subtitle
    ),
    items = items
)
