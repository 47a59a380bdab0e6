/*
 * Shared base for rows with a title and an optional subtitle, each given a test tag.
 */
package pl.dorlelor.square.app.widget.lists.accordion

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

abstract class AccordionBaseItem(
    title: RichText,
    subtitle: RichText?,
    item: ListItemSpacing?
) : AccordionList {
    override val spacing: ListItemSpacing = item ?: super.spacing

    val title = title.withTestTag(title.key() + ".title")
    /**
     * A null subtitle stays null and gets no tag.
     */
    val subtitle = subtitle?.withTestTag(title.key() + ".subtitle")
}
