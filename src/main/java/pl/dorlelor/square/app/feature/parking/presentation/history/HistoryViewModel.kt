/*
 * Holds the state behind the parking history list: the request built from search text, filters and
 * paging, plus the header list with its search input and filter buttons. Search text reaches
 * requestState through applySearch, filters arrive through filtersState, and uiState merges both
 * into the request to load. loadHistory creates a presenter for a given paged request, remembers
 * it in lastResult and runs its form config. loadingState is shared with that presenter and with
 * FiltersBinder. The binders started in init tie the search field and the filter buttons to the
 * lifecycle's scope.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.form.chain.EmptySearchTextBinder
import pl.dorlelor.square.app.feature.filters.FilterAction
import pl.dorlelor.square.app.feature.filters.FiltersBinder
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryFiltersRequest
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryRequest
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryResponse
import pl.dorlelor.square.app.feature.parking.usecase.ParkingHistoryUseCaseFactory
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.PagedRequest
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.input.InputItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class HistoryViewModel(
    private val dateTimeProvider: DateTimeProvider,
    private val getHistoryUseCaseFactory: ParkingHistoryUseCaseFactory,
    lifecycle: Lifecycle,
) {

    /**
     * Null means no filters are applied. The flow is shared with FiltersBinder and is cleared by
     * resetPagination.
     */
    val filtersState = MutableStateFlow<ParkingHistoryFiltersRequest?>(null)

    /**
     * Starts at Paginator(10, 0), the same value that resetPagination restores.
     */
    private val requestState = MutableStateFlow(
        ParkingHistoryRequest(Paginator(10, 0))
    )

    /**
     * Passed to the presenter as isEmpty and to FiltersBinder as searchResultIsEmpty, so both read
     * and write the same flag.
     */
    private val loadingState = MutableStateFlow(false)

    /**
     * The search input is capped at 100 characters by TextLengthFormatter. applySearch reads its
     * text, and updateEmptyState toggles its enabled flag.
     */
    private val searchField = FormBridge(
        TextInputFactory.createDefaulted(
            label = Translations.ParkingTranslations.history.search.label,
        ),
        TextLengthFormatter(
            maxLength = 100,
        ),
    )
    /**
     * Starts with no button, so HistoryHeaderList shows only the header and the search input until
     * a button is set.
     */
    private val clearFilterButton = FlowFactory.createReadOnlyValue<Button?>(null)

    private val filterButton = FlowFactory.createReadOnlyValue<Button?>(
        Button(
            style = Button.ButtonStyle.iconOnly(
                icon = ImageSource.FontAwesomeImage.fromCode("f0b0"),
            ),
            text = Translations.ParkingTranslations.history.search.filterButtonText,
            action = FilterAction.SearchAction,
        )
    )

    private val header = ButtonHeader(
        title = Translations.ParkingTranslations.history.title(),
        button = filterButton,
        state = ListItemSpacing.standard(),
    )

    val list = HistoryHeaderList(
        header,
        InputItem(
            inputModel = searchField.uiModel,
            id = HistoryItemAction.Back
        ),
        clearFilterButton,
    )

    /**
     * Properties initialise in declaration order, so this block runs after every field the binders
     * take. Moving it above those declarations would hand the binders null fields at runtime.
     */
    init {
        // When the search text becomes empty, resetPaging clears the stored search, so the request
        // no longer carries a search term.
        EmptySearchTextBinder(
            queryInputField = searchField.uiModel,
            onEmptySearchTextAction = { resetPaging() },
            scopeProvider = lifecycle.onStack,
        )

        FiltersBinder(
            lifecycle = lifecycle,
            filters = filtersState,
            clearFiltersButton = clearFilterButton,
            filterButton = filterButton,
            searchResultIsEmpty = loadingState,
        )
    }

    /**
     * Emits the request with the current filters applied whenever either flow changes. Both
     * sources are StateFlows, so combine emits at once with their current values.
     */
    val uiState = combine(
        filtersState, requestState
    ) { filters, request ->
        request.copy(
            filters = filters,
        )
    }

    /**
     * Only clears the search; the paginator and the filters stay unchanged.
     */
    private fun resetPaging() {
        requestState.value = requestState.value.copy(
            search = null,
        )
    }

    /**
     * Clears filters in both filtersState and the request, since uiState would otherwise reapply
     * them. It also restarts paging at Paginator(10, 0). The search term is kept.
     */
    fun resetPagination() {
        filtersState.value = null
        requestState.value = requestState.value.copy(
            paginator = Paginator(10, 0),
            filters = null,
        )
    }

    /**
     * Set by loadHistory to the most recent presenter. It can be read from outside, but only this
     * class writes it.
     */
    var lastResult: FormDataSource? = null
        private set

    /**
     * The request is cast to ParkingHistoryRequest? and the use case to
     * PaginatedUseCase<ParkingHistoryResponse>, and a mismatched type throws ClassCastException.
     * The empty text is chosen from the search term at call time.
     */
    suspend fun loadHistory(request: PagedRequest?): ParkingHistoryItemsPresenter =
        ParkingHistoryItemsPresenter(
            emptyItemsText = resolveEmptyText(),
            getHistoryUseCase = getHistoryUseCaseFactory.create(request as ParkingHistoryRequest?) as PaginatedUseCase<ParkingHistoryResponse>,
            isEmpty = loadingState,
            dateTimeProvider = dateTimeProvider,
        ).also {
            // lastResult is assigned before runSuspending, so it already points at this presenter
            // while the form config runs.
            lastResult = it
            it.formConfig.runSuspending()
        }

    /**
     * Search stays enabled while the list has items or a search term is set, so a search that
     * found nothing stays editable. With an empty list and no search term, the field is disabled.
     */
    fun updateEmptyState(list: EmptyStateSection) {
        StateAccessors.setValue(
            this.searchField.uiModel.isEnabled,
            StateAccessors.currentValue(list.items).isNotEmpty() || !(requestState.value.search.isNullOrEmpty())
        )
    }

    /**
     * Evaluated once per loadHistory call, so a later change to the search does not update an
     * existing presenter's text.
     */
    private fun resolveEmptyText() = if (!(requestState.value.search.isNullOrEmpty())) {
        Translations.ParkingTranslations.history.emptySearchResults
    } else {
        Translations.ParkingTranslations.history.emptyHistory
    }

    fun applySearch() {
        val text = searchField.uiModel.valueText
        // Texts shorter than three characters are ignored and leave the previous search in place.
        // For example, "ab" changes nothing, while "abc" becomes the search term.
        if (text.length < 3) return
        requestState.value = requestState.value.copy(
            search = text
        )
    }
}
