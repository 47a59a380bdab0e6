/*
 * Section that loads pages of gift card history and accumulates them as rows. Each fetch task
 * calls the paginated use case once, maps the page into date headers and item rows, and appends
 * them to the rows already shown, merging a repeated date header. It then stores whether more
 * pages exist.
 */
package pl.dorlelor.square.app.feature.giftCards.history.list

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryList
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class GiftCardsHistoryLoader(
    emptyItemsText: RichText,
    private val historyUseCase: PaginatedUseCase<GiftCardsHistoryList>,
    private val dateTimeProvider: DateTimeProvider,
) : EmptyStateSection(
    showMoreText = Translations.common.downloadMore,
    emptyItemsText = emptyItemsText,
) {
    private val isLoaded = true

    /**
     * A new task on every read, so each access can load one more page.
     */
    override val formConfig: GuardedTask get() = fetch()

    fun fetch() = GuardedTask {
        val response = historyUseCase()
        val allSections = GiftCardsHistoryMapper.toSections(
            response = response.value,
            currentDate = dateTimeProvider.date,
        )

        // The first page is taken as is; later pages go through mergeSections so a day split
        // across pages keeps one header.
        val result = if (items.current.isEmpty()) {
            allSections
        } else {
            GiftCardsHistoryMapper.mergeSections(
                displayedSections = items.current,
                newSections = allSections,
            )
        }
        // Only rows that are StateProvider instances are stored.
        items.writeCurrent(value = result.filterIsInstance<StateProvider>())
        // Stores the response's hasNext flag.
        formSettings.writeCurrent(response.hasNext)
        result
    }
}
