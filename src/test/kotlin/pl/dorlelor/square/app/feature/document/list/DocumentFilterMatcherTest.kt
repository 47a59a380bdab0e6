/*
 * Checks DocumentFilterMatcher against a fixed today and seven documents with the same title that
 * differ in date, type and product. Each filter set is applied to the whole list, and the result
 * is compared by SHA in list order, so a failure names the documents that were kept. Periods are
 * counted back from the clock's date, and the type, product and search text narrow the result
 * further.
 */
package pl.dorlelor.square.app.feature.document.list

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse.PermanentStorageDocument
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse.PermanentStorageDocument.DocumentType
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse.PermanentStorageDocument.ProductType
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters.DocumentPeriod
import pl.dorlelor.square.lib.DateTimeProvider

class DocumentFilterMatcherTest {

    private val today = object : DateTimeProvider {
        override fun getInstant(): Instant = Instant.parse("2024-03-15T10:00:00Z")
        override fun getDate(): LocalDate = LocalDate(2024, 3, 15)
    }

    /**
     * Defaults to TOIP for ROR with the shared title, so each document differs only in the field
     * it names.
     */
    private fun doc(sha: String, date: String, type: DocumentType = DocumentType.TOIP, products: List<ProductType> = listOf(ProductType.ROR)) =
        PermanentStorageDocument(sha, "id-$sha", type, products, PermanentStorageDocument.Version.CURRENT, "Umowa konta", LocalDate.parse(date))

    /**
     * Newest first; b2 is the only ANNOUNCEMENT and c3 the only CARDS document.
     */
    private val docs = listOf(
        doc("a1", "2024-03-02"), doc("b2", "2024-02-29", DocumentType.ANNOUNCEMENT), doc("c3", "2024-02-01", products = listOf(ProductType.CARDS)),
        doc("d4", "2024-01-31"), doc("e5", "2023-12-16"), doc("f6", "2023-03-16"), doc("g7", "2023-03-14"),
    )

    /**
     * Searches by title unless another criterion is given.
     */
    private fun shas(filters: DocumentFilters, criteria: DocumentFilters.SearchCriteria = DocumentFilters.SearchCriteria.TITLE) =
        DocumentFilterMatcher(today, criteria).filterDocuments(filters, docs).map { it.sha }

    @Test
    fun periodsCountBackFromToday() {
        // Mixed case still matches every title.
        val title = "umowa KONTA"
        // Only a1 falls in the clock's month.
        assertEquals(listOf("a1"), shas(DocumentFilters(documentPeriod = DocumentPeriod.CURRENT_MONTH, searchText = title)))
        // This is the previous calendar month: its last day (b2, a leap day) and its first day
        // (c3) are kept, while a1, though within the past 30 days, is not.
        assertEquals(listOf("b2", "c3"), shas(DocumentFilters(documentPeriod = DocumentPeriod.LAST_MONTH, searchText = title)))
        // e5 lies exactly 90 days before today and is kept; f6 is well outside.
        assertEquals(listOf("a1", "b2", "c3", "d4", "e5"), shas(DocumentFilters(documentPeriod = DocumentPeriod.LAST_90_DAYS, searchText = title)))
        // f6 is one day after the date one year back and is kept; g7 is one day before it and is
        // dropped.
        assertEquals(listOf("a1", "b2", "c3", "d4", "e5", "f6"), shas(DocumentFilters(documentPeriod = DocumentPeriod.LAST_YEAR, searchText = title)))
        // Both custom bounds are inclusive: d4 sits on the start and c3 on the end.
        assertEquals(
            listOf("c3", "d4"),
            shas(DocumentFilters(documentPeriod = DocumentPeriod.CUSTOM, _startDate = LocalDate(2024, 1, 31), _endDate = LocalDate(2024, 2, 1), searchText = title)),
        )
    }

    @Test
    fun categoryTypeAndShaSearchNarrowTheList() {
        // The query lacks the title's space, yet every title still matches, as the results below
        // show.
        val title = "Umowakonta"
        assertEquals(listOf("c3"), shas(DocumentFilters(productType = ProductType.CARDS, searchText = title)))
        assertEquals(listOf("b2"), shas(DocumentFilters(documentType = DocumentType.ANNOUNCEMENT, searchText = title)))
        // Trimmed and compared without regard to case, " D4 " finds d4.
        assertEquals(listOf("d4"), shas(DocumentFilters(searchText = " D4 "), DocumentFilters.SearchCriteria.SHA))
        // A different word form of the title finds nothing.
        assertEquals(emptyList<String>(), shas(DocumentFilters(searchText = "Umowy"), DocumentFilters.SearchCriteria.TITLE))
    }
}
