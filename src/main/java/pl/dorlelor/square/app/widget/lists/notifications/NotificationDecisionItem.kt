/*
 * Holds a notification row's title, detail entries, status, date and two required text actions,
 * one to accept and one to reject.
 */
package pl.dorlelor.square.app.widget.lists.notifications

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * Neither action is nullable, so every item of this type carries both buttons.
 */
class NotificationDecisionItem(
    val title: RichText,
    val details: List<ListEntry>,
    val status: RichText,
    val date: RichText,
    val acceptButton: TextAction,
    val rejectButton: TextAction
) : ErrorStateList
