/*
 * Holds a title, a description, an optional caption and a directions text action for one list row;
 * a null spacing is replaced by ErrorStateListDefaults.
 */
package pl.dorlelor.square.app.widget.lists.poi

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList.ErrorStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class PoiTitleModel(
    val title: RichText,
    val description: RichText,
    val caption: RichText?,
    val directions: TextAction,
    spacing: ListItemSpacing?
) : ErrorStateList {
    /**
     * Runs after the four constructor properties are assigned, so the defaults lookup sees them
     * set.
     */
    override val spacing: ListItemSpacing = spacing ?: ErrorStateListDefaults.getState(this)

}
