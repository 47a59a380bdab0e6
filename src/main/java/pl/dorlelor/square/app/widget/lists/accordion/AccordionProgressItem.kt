/*
 * Header row pairing a title and an amount with a progress description model.
 */
package pl.dorlelor.square.app.widget.lists.accordion

import pl.dorlelor.square.app.widget.ProgressDescriptionModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class AccordionProgressItem(
    title: RichText,
    amount: RichText,
    val progressDescriptionModel: ProgressDescriptionModel,
    item: ListItemSpacing? = null,
) : AccordionList {

    /**
     * With no item given, it uses the AccordionList default.
     */
    override val spacing: ListItemSpacing = item ?: super.spacing

    /**
     * Both tags come from the untagged title's key: k.title and k.amount.
     */
    val title = title.withTestTag(title.key() + ".title")
    val amount = amount.withTestTag(title.key() + ".amount")
}
