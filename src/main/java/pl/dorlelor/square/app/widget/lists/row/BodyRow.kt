/*
 * A list row holding a plain String body, with spacing taken from its ContentStateList parent.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class BodyRow(
    val body: String,
) : ContentStateList {

    override val spacing: ListItemSpacing
        get() = super.spacing

}
