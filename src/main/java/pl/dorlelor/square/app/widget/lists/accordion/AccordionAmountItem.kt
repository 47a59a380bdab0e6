/*
 * Header row with a title, a subtitle and an amount, each given a test tag.
 */
package pl.dorlelor.square.app.widget.lists.accordion

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class AccordionAmountItem(
    title: RichText,
    subtitle: RichText,
    amount: RichText,
    item: ListItemSpacing? = null
) : AccordionList {

    /**
     * A null item falls back to the default spacing from AccordionList.
     */
    override val spacing: ListItemSpacing = item ?: super.spacing

    /**
     * All tags come from the untagged title's key, so key k gives k.title, k.subtitle and
     * k.amount.
     */
    val title = title.withTestTag(title.key() + ".title")
    val subtitle = subtitle.withTestTag(title.key() + ".subtitle")
    val amount = amount.withTestTag(title.key() + ".amount")
}
