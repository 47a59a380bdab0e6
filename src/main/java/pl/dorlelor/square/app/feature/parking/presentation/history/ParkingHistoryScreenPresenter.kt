/*
 * Presents the parking history screen. It builds a HistoryViewModel tied to its lifecycle, exposes
 * that model's list and uiState, and turns UI placeholder events into HistoryAction results.
 * Filter options come from skeletonApi and are stored in filtersState, which both fetchFilters and
 * getSessionFor fill the first time they are needed. getSessionFor treats its entity as a
 * PagedRequest, loads history through the view model, and passes the result to updateEmptyState.
 * Showing details depends on an earlier load, because the view model's lastResult must be non-null
 * by then.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.api.SimpleApi
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.domain.ParkingHistoryFiltersResponse
import pl.dorlelor.square.app.common.domain.createStateFromFlow
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.unhandled
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.filters.FilterAction
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryRequest
import pl.dorlelor.square.app.feature.parking.usecase.ParkingHistoryUseCaseFactory
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.PagedRequest
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

internal class ParkingHistoryScreenPresenter(
    private val presentationFactory: ValueSupplier<AppComponent>,
    private val dateTimeProvider: DateTimeProvider,
    private val getHistoryUseCaseFactory: ParkingHistoryUseCaseFactory,
    private val skeletonApi: SimpleApi,
) : BasePresentation(), HistoryScreen {
    /**
     * Null means the filter options have not been fetched yet; once set, the value is reused.
     */
    private val filtersState = MutableStateFlow<ParkingHistoryFiltersResponse?>(null)

    /**
     * Although lazy, this is created during construction because filters reads privateVm.list, so
     * lifecycle must already be usable then.
     */
    private val privateVm by lazy {
        HistoryViewModel(
            dateTimeProvider = dateTimeProvider,
            getHistoryUseCaseFactory = getHistoryUseCaseFactory,
            lifecycle = lifecycle,
        )
    }
    private val fallbackList: RichText = Translations.ParkingTranslations.history().emptyHistoryText()

    override val filters: HistoryHeaderList = privateVm.list

    /**
     * Until uiState emits, the state holds this fixed first request.
     */
    override val parkingStatus = createStateFromFlow(
        flow = privateVm.uiState,
        initialValue = ParkingHistoryRequest(Paginator(10, 0)),
    )

    /**
     * Maps each placeholder to an action, and any other type falls through to unhandled with
     * Dismiss as its result.
     */
    override fun createPresenter(entity: Placeholder): HistoryAction =
        when (entity) {
            is HistoryItemAction.ShowDetails -> {
                HistoryAction.ShowDetails(
                    presentation = presentationFactory.get().createParkingHistoryPages(
                        item = entity.historyItem,
                        lastResponse = requireNotNull(privateVm.lastResult),
                    ),
                )
            }

            is FilterAction.ApplyAction -> {
                // Applying filters restarts paging in the view model and then closes the filter
                // screen.
                privateVm.resetPagination()
                HistoryAction.Dismiss
            }

            is HistoryItemAction.Back -> {
                // Going back reapplies the current search before dismissing.
                privateVm.applySearch()
                HistoryAction.Dismiss
            }

            is FilterAction.SearchAction -> {
                HistoryAction.ShowFilters(
                    parkingHistoryFiltersPresentation = GuardedTask {
                        presentationFactory.get().createParkingHistoryFilters(
                            options = fetchFilters(),
                            initialSelection = privateVm.filtersState,
                        )
                    },
                )
            }

            else -> entity.unhandled { HistoryAction.Dismiss }
        }

    // Filter options are fetched once and cached afterwards
    private suspend fun fetchFilters(): ParkingHistoryFiltersResponse =
        filtersState.value
            ?: (skeletonApi.fetchData() as ParkingHistoryFiltersResponse).also { result ->
                filtersState.value = result
            }

    /**
     * The entity must be a PagedRequest; any other type fails the cast inside the task.
     */
    override fun getSessionFor(filterEntity: Placeholder) = GuardedTask {
        if (filtersState.value == null) {
            // This is the same fetch and cast as fetchFilters; if the response is not a
            // ParkingHistoryFiltersResponse, it throws ClassCastException.
            filtersState.value = skeletonApi.fetchData() as ParkingHistoryFiltersResponse
        }

        // also hands the load result to updateEmptyState and still returns it unchanged.
        privateVm.loadHistory(filterEntity as PagedRequest)
            .also(privateVm::updateEmptyState)
    }
}
