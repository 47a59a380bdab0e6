/*
 * Holds three required rich texts, title, status and date, for one notification row.
 */
package pl.dorlelor.square.app.widget.lists.notifications

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class NotificationStatusItem(
    val title: RichText,
    val status: RichText,
    val date: RichText,
) : ErrorStateList
