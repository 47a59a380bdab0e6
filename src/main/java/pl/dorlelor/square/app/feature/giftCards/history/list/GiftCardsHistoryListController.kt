/*
 * Holds the history list's request state and search field, and builds a loader for each fetch.
 * Search text reaches requestState through applySearch, and EmptySearchTextBinder clears it
 * through resetPage when the field empties; requestFlow exposes each change. fetchList creates a
 * GiftCardsHistoryLoader and runs its first fetch before returning it. updateSearchEnabled then
 * enables or disables the search field from the loaded items.
 */
package pl.dorlelor.square.app.feature.giftCards.history.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.form.chain.EmptySearchTextBinder
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryListRequest
import pl.dorlelor.square.app.feature.giftCards.usecase.GiftCardHistoryListUseCaseFactory
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.input.InputItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class GiftCardsHistoryListController(
    private val dateTimeProvider: DateTimeProvider,
    private val pagingUseCaseFactory: GiftCardHistoryListUseCaseFactory,
    lifecycle: Lifecycle,
) {
    /**
     * Single source of the current request; search is its only field changed here, and the
     * paginator is never replaced.
     */
    private val requestState = MutableStateFlow(GiftCardsHistoryListRequest(paginator = Paginator(10, 0)))

    /**
     * Read-only view of requestState, so only this controller can change the request.
     */
    val requestFlow: Flow<GiftCardsHistoryListRequest> = requestState

    /**
     * Search field whose text is capped at 100 characters by TextLengthFormatter.
     */
    private val searchForm = FormBridge(
        input = TextInputFactory.createDefaulted(
            hint = Translations.GiftCardsTranslations.historyList().searchHint(),
        ),
        formatter = TextLengthFormatter(maxLength = 100),
    )

    private val header = ButtonHeader(
        title = Translations.GiftCardsTranslations.historyList().title(),
        spacing = ListItemSpacing.standard(),
    )

    /**
     * The search item carries SearchEntity as its id, which the presenter's createAction maps to
     * applySearch.
     */
    val listModel = GiftCardsHistoryListModel(
        header = header,
        search = InputItem(
            inputModel = searchForm.uiModel,
            id = GiftCardsHistoryListEntity.SearchEntity,
        ),
    )

    /**
     * Read when fetchList builds a loader, so the empty message reflects the search active at that
     * moment.
     */
    private val emptyText get() =
        if (requestState.value.search.isNullOrEmpty()) {
            Translations.GiftCardsTranslations.historyList().noItems()
        } else {
            Translations.GiftCardsTranslations.historyList().noSearchResults()
        }

    /**
     * filterEntity must be a GiftCardsHistoryListRequest or null, otherwise the cast throws
     * ClassCastException. The first page is fetched before return, so callers get a loader already
     * holding rows.
     */
    suspend fun fetchList(filterEntity: Placeholder?): GiftCardsHistoryLoader {
        return GiftCardsHistoryLoader(
            emptyItemsText = emptyText,
            historyUseCase = pagingUseCaseFactory.createHistoryListUseCase(
                filterEntity as GiftCardsHistoryListRequest?,
            ),
            dateTimeProvider = dateTimeProvider,
        ).apply { fetch().runSuspending() }
    }

    // Search stays enabled while there are items or a search is active.
    fun updateSearchEnabled(list: EmptyStateSection) {
        // Uses the items written by the loader's fetch, so it gives the intended answer only after
        // fetchList has completed.
        searchForm.uiModel.isEnabled.writeCurrent(list.items.current.isNotEmpty() || !requestState.value.search.isNullOrEmpty())
    }

    fun applySearch() {
        // Empty text leaves the request unchanged; clearing the search goes through resetPage
        // instead.
        val search = searchForm.uiModel.valueText.takeIf { it.isNotEmpty() } ?: return

        requestState.value = requestState.value.copy(search = search)
    }

    /**
     * Drops the search term but keeps the current paginator.
     */
    private fun resetPage() {
        requestState.value = requestState.value.copy(search = null)
    }

    /**
     * Placed after searchForm because Kotlin runs initializers in source order; moved above it,
     * the binder would receive an uninitialized field.
     */
    init {
        EmptySearchTextBinder(
            queryInputField = searchForm.uiModel, onEmptySearchTextAction = ::resetPage, scopeProvider = lifecycle.onStack,
        )
    }
}
