/*
 * Holds a plain notification row's optional title and status, its detail entries and its required
 * date.
 */
package pl.dorlelor.square.app.widget.lists.notifications

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

class NotificationListItem(
    val title: RichText?,
    val status: RichText?,
    val details: List<ListEntry>,
    val date: RichText
) : ErrorStateList
