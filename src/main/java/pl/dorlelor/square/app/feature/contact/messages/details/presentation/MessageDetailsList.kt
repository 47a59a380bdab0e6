package pl.dorlelor.square.app.feature.contact.messages.details.presentation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button

/**
 * The messages of one thread as the details screen shows them, one accordion each.
 */
class MessageDetailsList(val messages: List<MessageAccordion>) {

    /**
     * One message: sender, date line, optional type texts, title, HTML body and its buttons.
     */
    class MessageAccordion(
        val title: RichText,
        val info: RichText,
        val messageType: RichText?,
        val type: RichText?,
        val authorizationInfoTip: RichText?,
        val subtitle: RichText,
        val body: String,
        val replyButton: Button?,
        val downloadPdfButton: Button,
        val attachments: List<Button>,
        val documents: List<Button>,
        val isUnread: Boolean,
        val isCollapsible: Boolean,
    )
}
