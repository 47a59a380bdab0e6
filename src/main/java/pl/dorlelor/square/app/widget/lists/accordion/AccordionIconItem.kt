/*
 * Header row showing an icon next to a title and an optional subtitle.
 */
package pl.dorlelor.square.app.widget.lists.accordion

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class AccordionIconItem(
    title: RichText,
    subtitle: RichText? = null,
    val icon: ImageSource,
    item: ListItemSpacing? = null,
) : AccordionList {

    /**
     * With no item given, it uses the AccordionList default.
     */
    override val spacing: ListItemSpacing = item ?: super.spacing

    /**
     * Tags use the untagged title's key, for example k.title and k.subtitle.
     */
    val title = title.withTestTag(title.key() + ".title")
    /**
     * A null subtitle gets no tag.
     */
    val subtitle = subtitle?.withTestTag(title.key() + ".subtitle")
}
