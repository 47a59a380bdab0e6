/*
 * Row holding a description tagged "<testTag>.description", an optional accessory and a flag, with
 * spacing that can be overridden.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class TaggedFlagRow(
    description: RichText,
    val accessory: ClickableMessageModel? = null,
    val flag: Boolean = false,
    testTag: String = description.testTag,
    spacing: ListItemSpacing? = null,
) : ContentStateList {

    /**
     * With the default tag, the description's own tag gains a suffix, so "limit" becomes
     * "limit.description".
     */
    val description: RichText = description.withTestTag("$testTag.description")
    /**
     * A null spacing keeps the ContentStateList default.
     */
    override val spacing: ListItemSpacing = spacing ?: super.spacing
}
