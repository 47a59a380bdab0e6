package pl.dorlelor.square.app.feature.contact.messages.list.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.input.InputItem
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel

/**
 * Send-message entry above the message list section.
 */
class MessagesScreen(
    val sendMessageSection: SendMessageItem,
    val messagesSection: MessagesSection,
) {

    /**
     * The send option is the only entry in this item list.
     */
    class SendMessageItem(private val sendMessage: ImageDescriptionOption) : ItemList(listOf(sendMessage))

    class MessagesSection(
        val header: ButtonHeader,
        val filter: MessagesFilterSection,
    ) {
        /**
         * clearFilterButton is a bare StateHolder, not a list item.
         */
        class MessagesFilterSection(
            val typeSelector: SegmentedControlModel,
            val searchInput: InputItem,
            val clearFilterButton: StateHolder<*>
        )
    }
}
