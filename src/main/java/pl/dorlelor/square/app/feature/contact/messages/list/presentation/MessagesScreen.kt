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

    /** The send-message entry under the name the list screen reads it by (the section above the filters). */
    val filtersSection: SendMessageItem get() = sendMessageSection

    /**
     * The send option is the only entry in this item list.
     */
    class SendMessageItem(private val sendMessage: ImageDescriptionOption) : ItemList(listOf(sendMessage))

    class MessagesSection(
        val header: ButtonHeader,
        val filter: MessagesFilterSection,
    ) {
        /** The search controls under the name the list screen reads them by. */
        val controls: MessagesFilterSection get() = filter

        /**
         * clearFilterButton is a bare StateHolder, not a list item.
         */
        class MessagesFilterSection(
            val typeSelector: SegmentedControlModel,
            val searchInput: InputItem,
            val clearFilterButton: StateHolder<*>
        ) {
            /** The controls under the names the list screen reads them by. */
            val selection: SegmentedControlModel get() = typeSelector
            val input: InputItem get() = searchInput
            val button: StateHolder<*> get() = clearFilterButton
        }
    }
}
