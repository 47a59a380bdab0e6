package pl.dorlelor.square.app.feature.card.presentation.installments

import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionProgressItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

/**
 * Every installment accordion always gets a divider and padded content.
 */
class InstallmentAccordion(
    header: AccordionProgressItem,
    items: List<MultiTitleRow>,
) : Accordion(
        header = header,
        items = items,
        isDivider = true,
        isPaddedContent = true,
    )
