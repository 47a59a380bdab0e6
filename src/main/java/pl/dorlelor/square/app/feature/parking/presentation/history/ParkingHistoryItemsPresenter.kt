/*
 * Loads parking history one page at a time through the paginated use case and turns each page into
 * display sections. The first page becomes the section list and later pages are merged into it.
 * Each load updates several flows: the empty flag, the shown items, the list of raw pages, and
 * _settings, which says whether another page can be loaded. The section starts with a single row
 * that shows the empty-items text under the history header.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryResponse
import pl.dorlelor.square.app.widget.ItemsSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class ParkingHistoryItemsPresenter(
    emptyItemsText: RichText,
    private val getHistoryUseCase: PaginatedUseCase<ParkingHistoryResponse>,
    private val isEmpty: MutableStateFlow<Boolean>,
    private val dateTimeProvider: DateTimeProvider,
) : ItemsSection(
    sectionHeader = Translations.ParkingTranslations.history.title(),
    items = listOf(
        TaggedFlagRow(
            description = emptyItemsText,
            spacing = ListItemSpacing(
                false,
                ListItemSpacing.Margin.MarginNone(),
                ListItemSpacing.Margin.MarginSmall(),
            ),
        ),
    ),
),
    FormDataSource {
    private val ready = true

    /**
     * Holds every page response received so far, in load order; it can be read from outside but is
     * only set here.
     */
    override var options: List<ParkingHistoryResponse> = emptyList()
        private set

    /**
     * The task returns the full mapped section list, while items.value keeps only the sections
     * that are StateProvider.
     */
    override fun loadItems() = GuardedTask {
        // Each call runs the use case once and gets one page; the value and hasNext are read from
        // that result below.
        val page = getHistoryUseCase()

        // The first page replaces the list, later pages are merged into the existing sections
        val sections = if (items.value.isEmpty()) {
            // The current date from dateTimeProvider is passed to the mapper along with the page.
            HistorySectionMapper.toSections(page.value, dateTimeProvider.getDate())
        } else {
            HistorySectionMapper.mergeSections(
                displayedSections = items.value,
                newSections = HistorySectionMapper.toSections(
                    model = page.value,
                    currentDate = dateTimeProvider.getDate(),
                ),
            )
        }

        // The flag follows the newest page alone, so a later page with zero items sets it to true
        // even when earlier sections are still shown.
        isEmpty.value = page.value.items.isEmpty()
        // Sections that don't implement StateProvider are left out of the displayed items but are
        // still returned from the task.
        items.value = sections.filterIsInstance<StateProvider>()
        // A new list is built on each load instead of changing the existing one.
        options = options + listOf(page.value)
        // Observers of _settings learn from hasNext whether another load can follow.
        _settings.value = page.hasNext

        sections
    }
}
