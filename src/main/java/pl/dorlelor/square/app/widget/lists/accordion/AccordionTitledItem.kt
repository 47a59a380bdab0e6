/*
 * Header row with a title and a description, each given a test tag.
 */
package pl.dorlelor.square.app.widget.lists.accordion

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class AccordionTitledItem(
    title: RichText,
    description: RichText,
    item: ListItemSpacing? = null,
) : AccordionList {

    /**
     * A null item falls back to the default spacing from AccordionList.
     */
    override val spacing: ListItemSpacing = item ?: super.spacing

    /**
     * Both tags use the untagged title's key, giving k.title and k.description.
     */
    val title = title.withTestTag(title.key() + ".title")
    val description = description.withTestTag(title.key() + ".description")
}
