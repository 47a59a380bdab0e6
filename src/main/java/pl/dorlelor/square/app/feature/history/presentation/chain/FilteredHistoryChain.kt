/*
 * Keeps the history filter button enabled only when the unfiltered history has transactions. Once
 * a scope is attached, it combines the latest loaded page, the filter button and the current
 * request. Whenever any of them changes, it sets the button's enabled state from that page's list,
 * but only for the first page of a request without filters.
 */
package pl.dorlelor.square.app.feature.history.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.filterNotNull
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.common.util.ScopeAware
import pl.dorlelor.square.app.feature.history.TransactionHistory
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel

class FilteredHistoryChain(
    private val currentFiltersRequest: StateHolder<TransactionHistoryRequest>,
    private val model: TransactionListModel,
    private val paginationPageFlow: StateFlow<PaginatedUseCase.Page<TransactionHistory>?>,
) : ScopeAware {
    override fun attachScope(scope: CoroutineScope) {
        // combine waits until all three flows have emitted once, and filterNotNull drops null
        // pages, so no check runs before a page loads; after that, any re-emission re-runs the
        // check with the latest values of the other two.
        combine(
            paginationPageFlow.filterNotNull(),
            model.filterButton.flow,
            currentFiltersRequest.flow
        ) { page, filterAction, request ->
            Triple(page, filterAction, request)
        }
            .onEach { (page, filterAction, request) ->
                // Only the first page of an unfiltered history decides whether the action is enabled.
                if (
                    page.paginator.page == 1 &&
                    request.filters == null
                ) {
                    // Example: a first unfiltered page with zero transactions disables the button,
                    // and one with three enables it.
                    StateAccessors.update(
                        filterAction.isEnabled,
                        !(page.value as TransactionHistory)
                            .list
                            .isEmpty()
                    )
                }
            }.launchIn(scope)
    }
}
