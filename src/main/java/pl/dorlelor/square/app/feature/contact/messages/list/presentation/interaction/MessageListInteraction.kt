/*
 * Defines the actions a message list can raise: loading a page for a given request, opening one
 * message along with the state flow behind its list row, and an action with no payload.
 */
package pl.dorlelor.square.app.feature.contact.messages.list.presentation.interaction

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.contact.messages.domain.Message
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesRequest
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem

sealed class MessageListInteraction : ActionItem {
    data class LoadPage(val messagesRequest: MessagesRequest) : MessageListInteraction()

    data class MessageDetails(val message: Message, val uiFlow: MutableStateFlow<StatefulListItem?>) : MessageListInteraction()
    object Empty : MessageListInteraction()
}
