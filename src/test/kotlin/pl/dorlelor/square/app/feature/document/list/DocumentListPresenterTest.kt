/*
 * Checks the date filter of DocumentListPresenter. It opens the range picker on the range the
 * filters already hold. After a new range is shown and the close action runs, the callback
 * receives the filters with only the range replaced. The presenter is stacked in init, before the
 * test body, and unstacked after it.
 */
package pl.dorlelor.square.app.feature.document.list

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse.PermanentStorageDocument.ProductType
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters.DocumentPeriod
import pl.dorlelor.square.app.feature.filters.FilterAction
import pl.dorlelor.square.app.feature.filters.FilterEvent
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection.RangeSelection
import pl.dorlelor.square.lib.DateTimeProvider

/** Document list filters, built as AppComponent builds them: the date filter opens the range picker on the chosen range, and closing hands back the filters with the range picked. */
class DocumentListPresenterTest {
    /**
     * Every filter set the presenter hands back on close.
     */
    private val picked = mutableListOf<DocumentFilters>()
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2024-03-15T10:00:00Z")
        override fun getDate() = LocalDate(2024, 3, 15)
    }
    /**
     * Starts with a custom range plus a product type, to show that the product type survives the
     * range change.
     */
    private val presenter = DocumentListPresenter(clock, DocumentFilters(productType = ProductType.CARDS, documentPeriod = DocumentPeriod.CUSTOM,
        _startDate = LocalDate(2024, 1, 1), _endDate = LocalDate(2024, 1, 31))) { picked += it }

    init { presenter.lifecycle.setStacked(true) }
    @After fun leaveTheStack() = presenter.lifecycle.setStacked(false)

    @Test
    fun theDateFilterPicksTheRangeThatClosingHandsBack() {
        // The clear action is answered here with a date picker event; the cast fails the test if
        // it is anything else.
        val picker = (presenter.createPresenter(FilterAction.ClearAction) as FilterEvent.DatePickerEvent).presentation
        // opened on the range the filters hold
        val shown = picker.datePickerState.selection as RangeSelection
        assertEquals(LocalDate(2024, 1, 1) to LocalDate(2024, 1, 31), shown.startDate to shown.endDate)
        runBlocking {
            // Each call yields an action that takes effect only when run; the new range is shown
            // first, so the close that follows sees it.
            picker.showDateRange(RangeSelection(LocalDate(2024, 2, 1), LocalDate(2024, 2, 29))).runSuspending()
            (presenter.createPresenter(FilterAction.CloseAction) as FilterEvent.ActionEvent).action.runSuspending()
        }
        // Exactly one handback: the product type is kept, the period is still CUSTOM, and the
        // newly shown range is in place.
        assertEquals(listOf(DocumentFilters(productType = ProductType.CARDS, documentPeriod = DocumentPeriod.CUSTOM,
            _startDate = LocalDate(2024, 2, 1), _endDate = LocalDate(2024, 2, 29))), picked)
    }
}
