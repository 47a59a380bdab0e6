/*
 * Like the subtitled list, but the header text item gets only a title, so its subtitle keeps that
 * class's default value.
 */
package pl.dorlelor.square.app.feature.insurance.list

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTextItem

class TitledAccordionList(
    title: RichText,
    items: List<AccordionEntityParametersModel>
) : Accordion(
    header = AccordionTextItem(
        title = title
    ),
    items = items
)
