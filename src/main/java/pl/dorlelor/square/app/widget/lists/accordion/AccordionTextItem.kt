/*
 * Title row built on AccordionBaseItem; AccordionTitledList uses it as its header.
 */
package pl.dorlelor.square.app.widget.lists.accordion

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * It differs from AccordionSimpleItem only in type, not in behavior.
 */
class AccordionTextItem(
    title: RichText,
    subtitle: RichText? = null,
    item: ListItemSpacing? = null,
) : AccordionBaseItem(title, subtitle, item)
