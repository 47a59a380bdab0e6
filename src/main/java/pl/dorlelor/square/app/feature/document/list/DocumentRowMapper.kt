/*
 * Turns stored documents and optional filters into a paginated UseCaseList. It picks which
 * documents to show and which placeholder row (flagRow) appears when nothing is shown, then maps
 * each page's items into tappable rows. Empty input skips filtering. The search text is validated
 * before filtering, and only valid input runs DocumentFilterMatcher; with no filters the list
 * passes unchanged.
 */
package pl.dorlelor.square.app.feature.document.list

import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.common.presentation.usecase.LocalPaginatedUseCase
import pl.dorlelor.square.app.common.util.createActiveText
import pl.dorlelor.square.app.common.util.createArchivedText
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.InputValidator
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

internal class DocumentRowMapper(private val dateTimeProvider: DateTimeProvider) {

    suspend fun buildState(
        list: List<DocumentDetailsResponse.PermanentStorageDocument>,
        filters: DocumentFilters?
    ): UseCaseList {

        // Defaults to the empty text, which is kept when there are no filters; the branches below
        // reassign it.
        var flagRow = ItemListModel(
            listOf(TaggedFlagRow(Translations.DocumentTranslations.texts().emptyText()))
        )

        val filteredList = when {
            // An empty input list returns before validation, so any filters are ignored and the
            // empty text stays.
            list.isEmpty() -> list.also {
                val emptyText = Translations.DocumentTranslations.texts().emptyText()
                flagRow = ItemListModel(
                    listOf(TaggedFlagRow(emptyText))
                )
            }

            filters != null -> {
                when (val validation = InputValidator(filters.searchCriteria).validate(filters.searchText)) {
                    // An invalid search shows only the message, no documents
                    is ValidationResult.Invalid -> emptyList<DocumentDetailsResponse.PermanentStorageDocument>().also {
                        // The validator's own error text is preferred; if it has none, the general
                        // placeholder text is used.
                        val emptyText = validation.errorText ?: Translations.DocumentTranslations.texts().placeholderText()
                        flagRow = ItemListModel(
                            listOf(TaggedFlagRow(emptyText))
                        )
                    }

                    is ValidationResult.Valid -> list.also {
                        // Once the search is valid, the placeholder text is the message shown if
                        // filtering leaves no documents.
                        val emptyText = Translations.DocumentTranslations.texts().placeholderText()
                        flagRow = ItemListModel(
                            listOf(TaggedFlagRow(emptyText))
                        )
                    }.run {
                        // The matcher is built for the criterion chosen in these filters, and it
                        // filters the original list.
                        val searchStrategy = DocumentFilterMatcher(dateTimeProvider, filters.searchCriteria)
                        searchStrategy.filterDocuments(filters, list)

                    }

                    else -> emptyList<DocumentDetailsResponse.PermanentStorageDocument>()
                }
            }

            else -> list
        }

        // Pages are served locally from the filtered list. The mapper keeps only
        // PermanentStorageDocument items from each page and numbers them by their position in
        // it.list.
        return UseCaseList.create(
            pagingUseCase = LocalPaginatedUseCase(filteredList),
            flagRow = flagRow,
            mapper = {
                it.list.filterIsInstance<DocumentDetailsResponse.PermanentStorageDocument>().mapIndexed { index, document ->
                    toListItem(index, document)
                }
            }
        )
    }

    /**
     * Archival documents get the archived title style and all others the active one. The
     * subheading comes from the translated item text for the index. The description shows a date
     * range when dateTo is set, or the single dateFrom otherwise, both formatted as day, month and
     * year.
     */
    private fun toListItem(
        index: Int,
        document: DocumentDetailsResponse.PermanentStorageDocument
    ): StatefulListItem {
        return StatefulListItem(
            action = DocumentListEvent.OpenDocument(document),
            null,
            title = when (document.version) {
                DocumentDetailsResponse.PermanentStorageDocument.Version.ARCHIVAL -> document.name.createArchivedText()

                else -> document.name.createActiveText()
            },
            subheading = Translations.DocumentTranslations.texts()
                .list()
                .item(index)
                .title(),
            description = document.dateTo?.let {
                Translations.DocumentTranslations.texts()
                    .dates()
                    .dateRange(
                        DateFormats.formatDayMonthYear(document.dateFrom),
                        DateFormats.formatDayMonthYear(it)
                    )
            } ?: Translations.DocumentTranslations.texts()
                .dates()
                .singleDate(DateFormats.formatDayMonthYear(document.dateFrom))
        )
    }
}
