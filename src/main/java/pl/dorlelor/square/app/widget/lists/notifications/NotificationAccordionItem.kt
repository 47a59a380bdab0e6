/*
 * Holds three rich texts, caption, status and date, for one notification typed as an
 * AccordionList.
 */
package pl.dorlelor.square.app.widget.lists.notifications

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.accordion.AccordionList

class NotificationAccordionItem(
    val caption: RichText,
    val status: RichText,
    val date: RichText,
) : AccordionList
