/*
 * Title row that only needs a title; subtitle and spacing default to null.
 */
package pl.dorlelor.square.app.widget.lists.accordion

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Adds nothing to AccordionBaseItem beyond these defaults.
 */
class AccordionSimpleItem(
    title: RichText,
    subtitle: RichText? = null,
    item: ListItemSpacing? = null
) : AccordionBaseItem(title, subtitle, item)
