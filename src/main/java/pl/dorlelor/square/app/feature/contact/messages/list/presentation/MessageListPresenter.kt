package pl.dorlelor.square.app.feature.contact.messages.list.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.common.util.unhandled
import pl.dorlelor.square.app.di.PresentationFactory
import pl.dorlelor.square.app.feature.contact.messages.ContactMessagesPagedUseCase
import pl.dorlelor.square.app.feature.contact.messages.domain.Message
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesFiltersRequest
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesRequest
import pl.dorlelor.square.app.feature.contact.messages.filters.presentation.MessagesFiltersPresenter
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.form.MessagesForm
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.interaction.MessageListInteraction
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.mapper.MessageItemMapper
import pl.dorlelor.square.app.feature.contact.messages.pages.presentation.MessagesPagePresentation
import pl.dorlelor.square.app.feature.contact.messages.repository.MessagesRepository
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.feature.filters.FilterAction
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * One tab of the messages screen: the search form over the paged list of one message type. The
 * search text, the search type and the filters screen's period make one request; each new request
 * is a new status, and the list is loaded again for it.
 */
class MessageListPresenter(
    private val type: MessagesFiltersRequest.Type,
    private val repository: MessagesRepository,
    private val presentationFactory: PresentationFactory,
    private val dateTimeProvider: DateTimeProvider,
    private val presentationRefresher: RefreshListener,
) : BasePresentation(), MessageListContract {

    private val request = MutableStateFlow(MessagesRequest(filters = MessagesFiltersRequest(type)))

    /**
     * Messages opened from this list count as read until the server says so on the next load.
     */
    private val readLocally = mutableSetOf<String>()

    /**
     * The list of the last load; the message pages page through the same list.
     */
    private var list: UseCaseList? = null

    private val form by lazy { MessagesForm(type, request, ::applySearchText, lifecycle) }

    private val status = FlowFactory.createStateFromFlow(
        request.map { MessageListInteraction.LoadPage(it) },
        MessageListInteraction.LoadPage(request.value),
    )

    override fun getFilters(): MessagesScreen = form.listPresenter

    override fun getStatus(): StateHolder<*> = status

    override fun getDomainResult(): StateHolder<*> = presentationRefresher.domainResult

    override fun refresh() = presentationRefresher.refresh()

    /**
     * The typed text goes into the title or the hash search, as the search type says; the other
     * one is cleared.
     */
    override fun applySearchText() {
        val text = form.filtersBridge.formBridge.currentText.takeIf { it.isNotEmpty() }
        val bySha = (form.filtersBridge.searchTypeBridge.selectedEntity as? SearchCriteriaCheckboxOption)
            ?.option == DocumentFilters.SearchCriteria.SHA
        request.value = request.value.copy(
            titleSearch = text.takeUnless { bySha },
            shaSearch = text.takeIf { bySha },
            paginator = null,
        )
    }

    override fun getListItem(placeholder: Placeholder): GuardedTask = GuardedTask {
        val messagesRequest = (placeholder as? MessageListInteraction.LoadPage)?.messagesRequest ?: request.value
        UseCaseList.create(
            useCase = ContactMessagesPagedUseCase(
                messagesRequest.titleSearch,
                messagesRequest.shaSearch,
                messagesRequest.filters,
                repository,
            ),
            mapper = { response -> MessageItemMapper.mapToItems(response, ::isReadLocally) },
        ).also {
            list = it
            form.setSearchEmpty(it.itemCount == 0)
        }
    }

    private fun isReadLocally(message: Message) = message.id in readLocally

    override fun createPresenter(placeholder: Placeholder): ListContent = when (placeholder) {
        is MessageListInteraction.MessageDetails -> {
            // The row turns read at once, without a reload.
            readLocally.add(placeholder.message.id)
            placeholder.uiFlow.value = MessageItemMapper.createItem(placeholder.message, true, placeholder)
            ListContent.PagesState(
                MessagesPagePresentation(placeholder.message.accountName, requireNotNull(list), presentationFactory)
            )
        }

        is MessageListInteraction.Empty -> ListContent.CreateState(presentationFactory.newMessageCreatePresenter())

        is FilterAction.SearchAction -> ListContent.FiltersState(MessagesFiltersPresenter(request, dateTimeProvider))

        // The clear-filters button: the type's messages with no period again.
        is FilterAction.ApplyAction -> {
            request.value = request.value.copy(filters = MessagesFiltersRequest(type), paginator = null)
            ListContent.Idle
        }

        else -> placeholder.unhandled { ListContent.Idle }
    }
}
