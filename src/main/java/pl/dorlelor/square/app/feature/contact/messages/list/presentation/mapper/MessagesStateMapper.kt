/*
 * Builds the static model for the messages screen. That model has a "new message" action item, and
 * a list section with a header and a filter area. The header title depends on the message type.
 * The filter area wires in parts of the filters bridge: the type selector layout, the search form
 * model and the query state used as the clear-filter control. Nothing is kept between calls, so
 * each call to map builds a fresh screen model from the same bridge.
 */
package pl.dorlelor.square.app.feature.contact.messages.list.presentation.mapper

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesFiltersRequest
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessagesScreen
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.form.bridge.FiltersBridge
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.interaction.MessageListInteraction
import pl.dorlelor.square.app.feature.filters.FilterAction
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.input.InputItem
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel
import pl.dorlelor.square.lib.translations.Translations

class MessagesStateMapper(
    private val bridge: FiltersBridge,
    private val messagesType: MessagesFiltersRequest.Type
) {

    fun map(): MessagesScreen = MessagesScreen(
        sendMessageSection = createActionItem(),
        messagesSection = createListState()
    )

    /**
     * Every control here comes from the bridge, so the screen shares state with the bridge instead
     * of owning it.
     */
    private fun createContentItem(): MessagesScreen.MessagesSection.MessagesFilterSection =
        MessagesScreen.MessagesSection.MessagesFilterSection(
            typeSelector = SegmentedControlModel(
                id = Placeholder.create(),
                radioGroup = bridge.searchTypeBridge.layout
            ),
            searchInput = InputItem(bridge.formBridge.uiModel),
            clearFilterButton = bridge.queryState
        )

    /**
     * The header starts with the filter button in its idle state: enabled and showing the plain
     * filter text.
     */
    private fun createListState() =
        MessagesScreen.MessagesSection(
            header = ButtonHeader(
                title = createTitleItem(messagesType),
                button = FlowFactory.createReadOnlyValue(createFilterButton(false, null)),
                state = ListItemSpacing.standard()
            ),
            filter = createContentItem()
        )

    /**
     * The Empty interaction is the id of the send-message option.
     */
    private fun createActionItem() = MessagesScreen.SendMessageItem(
        sendMessage = ImageDescriptionOption(
            id = MessageListInteraction.Empty,
            image = ImageSource.IconImage(Icon.ServiceIcon.MESSAGE),
            description = Translations.MessagesTranslations.list.newMessageText
        )
    )

    companion object {
        // Living in the companion, this can be called without a mapper instance. The text switches
        // to the change-filter wording only when a request exists and has at least one of dateTo,
        // dateFrom or period set; a null request or one with none of these shows the plain text.
        // The button is enabled exactly when inProgress is false.
        fun createFilterButton(inProgress: Boolean, request: MessagesFiltersRequest?) = Button(
            style = Button.Style.linkWithIcon(ImageSource.FontAwesomeImage.fromCode("f0b0")),
            text = if (request != null && (request.dateTo != null || request.dateFrom != null || request.period != null))
                Translations.MessagesTranslations.list.changeFilterText
            else
                Translations.MessagesTranslations.list.filterText,
            interaction = FilterAction.SearchAction,
            isEnabled = FlowFactory.createReadOnlyValue(!inProgress),
        )
    }

    /**
     * Only RECEIVED selects the received title; every other type falls through to the sent title.
     */
    private fun createTitleItem(messagesType: MessagesFiltersRequest.Type) =
        when (messagesType) {
            MessagesFiltersRequest.Type.RECEIVED -> Translations.MessagesTranslations.list.listTitleReceivedText
            else -> Translations.MessagesTranslations.list.listTitleSentText
        }
}
