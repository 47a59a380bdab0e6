package pl.dorlelor.square.app.feature.contact.messages.details.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageFullResponse

/**
 * Taps on a message's buttons: reply (MessageReceived), download as PDF (MessageLoaded), one
 * attachment, or one document of the message.
 */
sealed class MessageDetailsEvent : ActionItem {
    class MessageReceived(val message: MessageFullResponse) : MessageDetailsEvent()
    class MessageLoaded(val message: MessageFullResponse) : MessageDetailsEvent()
    class OpenAttachment(val attachment: MessageFullResponse.MessageAttachment) : MessageDetailsEvent()
    class OpenDocument(
        val document: MessageFullResponse.MessageDocument,
        val documents: List<MessageFullResponse.MessageDocument>,
    ) : MessageDetailsEvent()
}
