/*
 * Holds a description and a text action for one content row, with spacing defaulting to
 * presetNoDividerLarge rather than to a defaults lookup.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class ListRowActionModel(
    val description: RichText,
    val action: TextAction,
    override val spacing: ListItemSpacing = ListItemSpacing.presetNoDividerLarge()
) : ContentStateList {
}
