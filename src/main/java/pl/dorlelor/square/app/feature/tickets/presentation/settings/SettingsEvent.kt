/*
 * Events that a settings form sends as action items: plain text, a form submit or a form change,
 * each change or submit carrying TicketSettingsPresenter2.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings

import pl.dorlelor.square.app.action.ActionItem

sealed interface SettingsEvent : ActionItem {

    class TextEvent(val text: String) : SettingsEvent

    class FormSubmitEvent(val form: TicketSettingsPresenter2) : SettingsEvent

    class FormChangeEvent(val form: TicketSettingsPresenter2) : SettingsEvent
}
