/*
 * Actions the not-logged-in message form emits; closing is the only one.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class CreateMessageAction : ActionItem {

	object CreateMessageCloseAction : CreateMessageAction()
}
