/*
 * Holds a notification row's optional title, status and icon, its detail entries and its date.
 */
package pl.dorlelor.square.app.widget.lists.notifications

import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * Only id, details and date are required; title, status and image may be null, so code reading
 * them cannot assume they are present.
 */
class NotificationImageItem(
    val id: Placeholder,
    val title: RichText?,
    val status: RichText?,
    val details: List<ListEntry>,
    val image: IconStyle?,
    val date: RichText,
) : ErrorStateList
