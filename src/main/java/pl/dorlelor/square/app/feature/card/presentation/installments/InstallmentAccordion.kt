package pl.dorlelor.square.app.feature.card.presentation.installments

import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionProgressItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

/**
 * Every installment accordion always gets a divider (Accordion's enabled flag, which otherwise
 * follows the first row's top divider); Accordion has no padded-content flag.
 */
class InstallmentAccordion(
    header: AccordionProgressItem,
    items: List<MultiTitleRow>,
) : Accordion(
        header = header,
        content = items,
        enabled = true,
    )
