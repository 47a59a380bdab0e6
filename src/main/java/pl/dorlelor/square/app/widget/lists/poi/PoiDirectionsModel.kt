/*
 * Holds the data for one list row: an optional title and a directions text action, with spacing
 * taken from the caller or from ErrorStateListDefaults.
 */
package pl.dorlelor.square.app.widget.lists.poi

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList.ErrorStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class PoiDirectionsModel(
    val title: RichText?,
    val directions: TextAction,
    spacing: ListItemSpacing?
) : ErrorStateList {

    /**
     * A null spacing is replaced by defaults looked up for this instance, once, at construction.
     */
    override val spacing: ListItemSpacing = spacing ?: ErrorStateListDefaults.getState(this)

}
