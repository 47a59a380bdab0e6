/*
 * Turns a thread's full message responses into the accordion list for the message details screen.
 * map walks the messages in order and passes each one to buildMessageItem. That method fills in
 * the title, translated labels and buttons whose click events carry the message, attachment or
 * document back to the screen. buildInfoText supplies the line with the date and badges. The
 * object keeps no state, so each call builds a new list from its input.
 */
package pl.dorlelor.square.app.feature.contact.messages.details.presentation.form

import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.contact.messages.details.presentation.MessageDetailsEvent
import pl.dorlelor.square.app.feature.contact.messages.details.presentation.MessageDetailsList
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageFullResponse
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageKind
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

object MessageDetailsMapper {

    /**
     * An empty input gives an empty list. With three messages, every item is collapsible and only
     * index 0 gets isFirst true. A single message gets isCollapsible false and isFirst true.
     */
    fun map(messages: List<MessageFullResponse>): MessageDetailsList {
        return MessageDetailsList(
            messages = messages.mapIndexed { index, message ->
                buildMessageItem(
                    message = message,
                    isCollapsible = messages.size > 1,
                    isFirst = index == 0
                )
            }
        )
    }

    /**
     * Optional fields stay null unless their condition holds, and downloadPdfButton is built for
     * every message. Attachments and documents each become one button per entry. Each document
     * button's event also carries the message's full documents list.
     */
    private fun buildMessageItem(
        message: MessageFullResponse,
        isCollapsible: Boolean,
        isFirst: Boolean
    ): MessageDetailsList.MessageAccordion {
        return MessageDetailsList.MessageAccordion(
            title = TextNodeFactory.createText(message.sender)
                .withTestTag("messages.details.sender"),
            info = buildInfoText(message),
            messageType = message.takeIf { it.kind == MessageKind.SENT }?.type?.let {
                Translations.MessagesTranslations.messageDetails.messageType.translate(
                    it.name
                )
            },
            type = if (message.kind == MessageKind.SENT && message.type == MessageType.COMPLAINT) {
                message.replyChannel?.let {
                    Translations.MessagesTranslations.messageDetails.replyChannel.translate(
                        it.name
                    )
                }
            } else null,
            authorizationInfoTip = if (message.kind == MessageKind.AUTHORIZATION) {
                Translations.MessagesTranslations.messageDetails.authorizationInfotip
            } else null,
            subtitle = TextNodeFactory.createText(message.title)
                .withTestTag("messages.details.title"),
            body = message.body,
            replyButton = if (message.canReply) {
                // This button exists only when canReply is true, and clicking it raises an event
                // carrying the whole message.
                Button(
                    style = Button.ButtonStyle(
                        Button.Icon(
                            icon = ImageSource.FontAwesomeImage.fromCode("f3e5"),
                            alignment = Button.IconAlignment.TextLeading,
                        ),
                    ),
                    text = Translations.MessagesTranslations.messageDetails.reply,
                    onClick = MessageDetailsEvent.MessageReceived(message),
                )
            } else null,
            downloadPdfButton = Button(
                style = Button.ButtonStyle(
                    Button.Icon(
                        icon = ImageSource.FontAwesomeImage.fromCode("f15b"),
                        alignment = Button.IconAlignment.TextLeading,
                    ),
                ),
                text = Translations.MessagesTranslations.messageDetails.downloadAsPdf,
                onClick = MessageDetailsEvent.MessageLoaded(message),
            ),
            attachments = message.attachments.map { attachment ->
                Button(
                    style = Button.ButtonStyle(
                        Button.Icon(
                            icon = ImageSource.FontAwesomeImage.fromCode("f15b"),
                            alignment = Button.IconAlignment.TextLeading,
                        ),
                    ),
                    text = TextNodeFactory.createText(attachment.filename),
                    onClick = MessageDetailsEvent.OpenAttachment(attachment),
                )
            },
            documents = message.documents.map { document ->
                Button(
                    style = Button.ButtonStyle(
                        icon = Button.Icon(
                            icon = ImageSource.FontAwesomeImage.fromCode("f061"),
                            alignment = Button.IconAlignment.TextLeading,
                        )
                    ),
                    text = TextNodeFactory.createText(document.filename),
                    onClick = MessageDetailsEvent.OpenDocument(document, message.documents)
                )
            },
            isUnread = isFirst,
            isCollapsible = isCollapsible,
        )
    }

    /**
     * Starts with the added timestamp and then adds optional badges. A plain message gives one
     * segment. A message with attachments and kind AUTHORIZATION gives six: date, spacer, spacer,
     * the attachments/documents badge, spacer, the authorization badge.
     */
    private fun buildInfoText(message: MessageFullResponse): RichText {
        val parts = buildList {
            add(RichText.Segment.Plain(message.added.toDateTimeText()))


            if (
                message.attachments.isNotEmpty() ||
                message.documents.isNotEmpty() ||
                message.kind == MessageKind.AUTHORIZATION
            ) {
                // This spacer is added once before any badge, so the first badge always follows
                // two spacer segments.
                add(RichText.Segment.Plain("  "))

                if (message.attachments.isNotEmpty() || message.documents.isNotEmpty()) {
                    add(RichText.Segment.Plain("  "))
                    add(RichText.Segment.Badge.badge("f0c6"))
                }

                if (message.kind == MessageKind.AUTHORIZATION) {
                    add(RichText.Segment.Plain("  "))
                    add(RichText.Segment.Badge.badge("f31c"))
                }
            }
        }

        // A lone timestamp is passed as its segment directly, and only lines with several parts
        // are wrapped in Combined.
        return RichText(
            segment = if (parts.size == 1) parts.single() else RichText.Segment.Combined(parts),
            testTag = "no-tag"
        )
    }

}
