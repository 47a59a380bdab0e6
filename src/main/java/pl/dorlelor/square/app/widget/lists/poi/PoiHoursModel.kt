/*
 * Holds a caption, an optional description and a list of day and time pairs for one list row; a
 * null spacing falls back to ErrorStateListDefaults.
 */
package pl.dorlelor.square.app.widget.lists.poi

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList.ErrorStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class PoiHoursModel(
    val caption: RichText,
    val description: RichText?,
    val hours: List<HoursEntry>,
    spacing: ListItemSpacing?
) : ErrorStateList {
    override val spacing: ListItemSpacing = spacing ?: ErrorStateListDefaults.getState(this)

    /**
     * One line of the list: a day label and its time text.
     */
    class HoursEntry(val day: RichText, val time: RichText)
}
