/*
 * Lists the two events the encouragement screen's list items emit: create and back.
 */
package pl.dorlelor.square.app.feature.contact.messages.encouragement.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class EncouragementEvent : ActionItem {
    object CreateEvent : EncouragementEvent()
    object BackEvent : EncouragementEvent()
}
