/*
 * Narrows the stored documents to those that match a filter set. The text search uses the
 * criterion fixed at construction. Documents must then also match the product type, the document
 * type, a preset period measured against the provider's current date, and a custom date range. The
 * stages are chained lazily over a sequence, so each document passes through all of them in turn
 * and the list is built once at the end. Both date checks use the document's dateFrom.
 */
package pl.dorlelor.square.app.feature.document.list

import kotlinx.datetime.LocalDate
import kotlinx.datetime.daysUntil
import kotlinx.datetime.yearsUntil
import pl.dorlelor.square.app.common.util.DateUtils
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.lib.DateTimeProvider

internal class DocumentFilterMatcher(
    private val dateTimeProvider: DateTimeProvider,
    private val option: DocumentFilters.SearchCriteria
) {


    fun filterDocuments(
        filters: DocumentFilters,
        documents: List<DocumentDetailsResponse.PermanentStorageDocument>
    ): List<DocumentDetailsResponse.PermanentStorageDocument> {
        return documents
            .asSequence()
            .filter { document ->
                when (option) {
                    // The SHA search compares the whole fileUrl with the search text, with
                    // whitespace removed and case ignored; a partial hash does not match.
                    DocumentFilters.SearchCriteria.SHA -> {
                        document.fileUrl
                            .equals(
                                StringCleaner.removeWhitespace(filters.searchText),
                                ignoreCase = true
                            )
                    }

                    DocumentFilters.SearchCriteria.TITLE -> {
                        // Whitespace is stripped on both sides, so "My Doc" matches "mydoc"; part of the name
                        // matches too (the search asks for two characters), and no text keeps every document.
                        StringCleaner.removeWhitespace(document.name)
                            .contains(
                                StringCleaner.removeWhitespace(filters.searchText),
                                ignoreCase = true
                            )
                    }
                }
            }
            .filter { document -> matchesCategory(filters, document) }
            .filter { document -> matchesType(filters, document) }
            .filter { document -> matchesPeriod(filters.documentPeriod, document.dateFrom, dateTimeProvider.date) }
            .filter { document -> matchesCustomRange(filters, document) }
            .toList()
    }

    /**
     * ALL lets every document through; any other type needs an exact match.
     */
    private fun matchesType(filters: DocumentFilters, document: DocumentDetailsResponse.PermanentStorageDocument) =
        filters.documentType == DocumentDetailsResponse.PermanentStorageDocument.DocumentType.ALL ||
                document.documentType == filters.documentType

    private fun matchesPeriod(period: DocumentFilters.DocumentPeriod, date: LocalDate, now: LocalDate): Boolean {
        val lastMonth = DateUtils.plusMonths(now, 1)
        val endLastMonth = DateUtils.startOfMonth(lastMonth)
        val startLastMonth = DateUtils.startOfPreviousMonth(lastMonth)

        return when (period) {
            // Runs from the first day of the current month through today, inclusive; documents
            // dated later than today fail.
            DocumentFilters.DocumentPeriod.CURRENT_MONTH -> date >= DateUtils.startOfMonth(now) && date <= now
            DocumentFilters.DocumentPeriod.LAST_MONTH -> date >= endLastMonth && date <= startLastMonth
            // daysUntil is positive for past dates, so a document from 90 days ago passes and one
            // from 91 days ago fails; future dates give a negative count and fail.
            DocumentFilters.DocumentPeriod.LAST_90_DAYS -> date.daysUntil(now) in 90 downTo 0 && now >= date
            // yearsUntil counts whole years, so zero means less than a full year before today; the
            // now >= date check drops future-dated documents.
            DocumentFilters.DocumentPeriod.LAST_YEAR -> date.yearsUntil(now) == 0 && now >= date
            else -> true
        }
    }

    /**
     * ALL passes every document; otherwise the selected product type must appear among the
     * document's productTypes.
     */
    private fun matchesCategory(filters: DocumentFilters, document: DocumentDetailsResponse.PermanentStorageDocument) =
        filters.productType == DocumentDetailsResponse.PermanentStorageDocument.ProductType.ALL ||
                filters.productType in document.productTypes


    /**
     * Enforced only for CUSTOM, which the period check lets through. Both ends are inclusive, and
     * a start after the end gives an empty range, so nothing passes.
     */
    private fun matchesCustomRange(filters: DocumentFilters, document: DocumentDetailsResponse.PermanentStorageDocument) =
        filters.documentPeriod != DocumentFilters.DocumentPeriod.CUSTOM ||
                (document.dateFrom in filters.startDate..filters.endDate)
}
