/*
 * Turns a messages response into list rows whose content can be replaced later. Each message gets
 * its own state flow. That flow backs the row's model and is also carried inside the row's details
 * interaction, so whoever handles that interaction can push a new item into the same row. Titles
 * show read state and thread count. The second line shows the added date plus badges for
 * attachments and authorization messages.
 */
package pl.dorlelor.square.app.feature.contact.messages.list.presentation.mapper

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.mapper.time.DateTimeExtensions.toDateTimeText
import pl.dorlelor.square.app.feature.contact.messages.domain.Message
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageKind
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesResponse
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.interaction.MessageListInteraction
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ModelListItem
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem

object MessageItemMapper {
    fun mapToItems(
        response: MessagesResponse,
        isReadLocally: (Message) -> Boolean
    ): List<ModelListItem> =
        response.list.map { message ->
            val uiFlow = MutableStateFlow<StatefulListItem?>(null)
            // The flow is created empty first because the item's id needs the flow before the item
            // exists. The finished item is written into it right after.
            val value = createItem(
                message = message,
                isRead = message.read || isReadLocally(message),
                id = MessageListInteraction.MessageDetails(message, uiFlow)
            )
            // Without this write the flow would stay null, and anyone reading the flow through the
            // interaction would see no item.
            uiFlow.value = value
            ModelListItem(
                model = FlowFactory.fromFlow(uiFlow.asStateFlow(), value)
            )
        }

    fun createItem(
        message: Message,
        isRead: Boolean,
        id: IdentifiablePlaceholder
    ): StatefulListItem {
        // The title's test tag is reused as the whole item's test tag.
        val title = createTitle(message, isRead)
        return StatefulListItem(
            id,
            null,
            title,
            createMessageContent(message),
            testTag = title.testTag,
        )
    }

    private fun createMessageContent(message: Message): RichText {
        val segments = mutableListOf<RichText.Segment>(
            RichText.Segment.Plain(toDateTimeText(message.added))
        )
        // Example: a message with attachments that is not an authorization gives the date, two
        // spacer segments and one badge, four segments in all. A message with neither adds
        // nothing, so only the date remains.
        if (message.hasAttachments || message.kind == MessageKind.AUTHORIZATION) {
            segments.add(RichText.Segment.Plain("  "))
            if (message.hasAttachments) {

                segments.add(RichText.Segment.Plain("  "))
                segments.add(
                    RichText.Segment.Badge.create(
                        code = "f0c6",
                    )
                )
            }

            if (message.kind == MessageKind.AUTHORIZATION) {

                segments.add(RichText.Segment.Plain("  "))
                segments.add(
                    RichText.Segment.Badge.create(
                        code = "f31c",
                    )
                )
            }
        }
        // A single segment is used as is, several are wrapped in a composite one
        return RichText(
            if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
            "no-tag"
        )
    }

    private fun createTitle(
        message: Message,
        isRead: Boolean
    ): RichText {
        val segments = mutableListOf<RichText.Segment>()

        // A message counts as read if the response marks it read or the local predicate says so.
        // Read titles are plain and unread ones bold.
        if (isRead) {
            segments.add(
                RichText.Segment.Plain(
                    message.title
                )
            )
        } else {
            segments.add(
                RichText.Segment.Bold(
                    message.title
                )
            )
        }

        // A null counter is treated as zero, so no suffix is added. Example: an unread title "Hi"
        // with counter 3 becomes Bold("Hi") followed by Plain(" (3)"), wrapped in a combined
        // segment.
        if ((message.threadCounter ?: 0) > 0)
            segments.add(
                RichText.Segment.Plain(
                    " (" + message.threadCounter + ")"
                )
            )

        return RichText(
            if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
            "messages.messages.title"
        )
    }
}
