/*
 * Builds the messages-list filter form. It creates a FiltersBridge and maps it into the list
 * presenter, then in init wires three binders that keep the filter buttons, the search-input label
 * and the empty-text callback in step. Data enters in three ways: through preselectedFiltersFlow,
 * reduced to a 0/1 count; through the checkbox selection in the bridge's searchTypeBridge; and
 * through setSearchEmpty. FilterStateChain combines all three. Property initializers run before
 * the init block, so filtersBridge and listPresenter already exist when the binders read them.
 */
package pl.dorlelor.square.app.feature.contact.messages.list.presentation.form

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesFiltersRequest
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesRequest
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.form.bridge.FiltersBridge
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.form.chain.EmptySearchTextBinder
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.form.chain.FilterStateChain
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.form.chain.SearchInputBinder
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.mapper.MessagesStateMapper
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.SearchCriteriaCheckboxOption
import pl.dorlelor.square.app.widget.lists.button.Button

internal class MessagesForm(
    private val messagesType: MessagesFiltersRequest.Type,
    preselectedFiltersFlow: MutableStateFlow<MessagesRequest>,
    onEmptySearchTextAction: () -> Unit,
    lifecycle: Lifecycle,
) {
    /**
     * Shared by the mapper and the binders below, so its flows hold the state they all read and
     * write.
     */
    val filtersBridge: FiltersBridge = FiltersBridge(lifecycle)
    val listPresenter = MessagesStateMapper(
        bridge = filtersBridge,
        messagesType = messagesType,
    ).map()

    fun setSearchEmpty(value: Boolean) {
        // Feeds visibilityProvider. FilterStateChain disables the filter button while this is true
        // and no preselected filter is set.
        filtersBridge.emptySearchFlow.value = value
    }

    init {
        // The header button is cast to a nullable Button holder so FilterStateChain can set or
        // clear it. queryState serves as the clear-filters holder.
        FilterStateChain(
            uiModel = FilterStateChain.ButtonPair(
                listPresenter.messagesSection.header.button as StateHolder<Button?>,
                filtersBridge.queryState
            ),
            // 1 when any preselected filter is set, otherwise 0
            preselectedFiltersCount = preselectedFiltersFlow.map { request ->
                request.filters?.let { filters ->
                    var i = 0
                    if (filters.dateFrom != null) {
                        i++
                    }
                    if (filters.dateTo != null) {
                        i++
                    }
                    if (filters.period != null) {
                        i++
                    }
                    // The count is collapsed to at most 1. For example, dateFrom and dateTo both
                    // set gives i = 2 but still emits 1, and a request whose filters are null
                    // emits 0 through the elvis branch.
                    return@let if (i > 0) 1 else 0
                } ?: 0
            },
            searchCriteriaCheckboxOption = filtersBridge.searchTypeBridge.formValue.validationState.filterIsInstance<SearchCriteriaCheckboxOption>(),
            searchResultIsEmpty = filtersBridge.visibilityProvider.validationState.filterIsInstance<Boolean>(),
            scopeProvider = lifecycle.onStack
        )

        // Relabels the search input and clears its text whenever the search-criteria selection
        // emits.
        SearchInputBinder(
            searchInput = filtersBridge.formBridge.uiModel,
            searchTypeBridge = filtersBridge.searchTypeBridge,
            scopeProvider = lifecycle.onStack
        )

        // Binds to the presenter's query input rather than the bridge's, so the callback follows
        // what the list section exposes.
        EmptySearchTextBinder(
            queryInputField = listPresenter.messagesSection.filter.searchInput.inputModel,
            onEmptySearchTextAction = onEmptySearchTextAction,
            scopeProvider = lifecycle.onStack
        )
    }
}
