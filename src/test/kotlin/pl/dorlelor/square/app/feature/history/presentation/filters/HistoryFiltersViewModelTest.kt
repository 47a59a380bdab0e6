package pl.dorlelor.square.app.feature.history.presentation.filters

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Period
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.GetHistorySkeletonResponse
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection.RangeSelection
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.lib.DateTimeProvider

/** Transaction history filters, built as AppComponent builds them: a stored range reopens the picker on itself, and a new range picked is written back as the request's dates. */
class HistoryFiltersViewModelTest {
    private val account = ProductItem(AccountNumber("PL", "61109000140000001001234567"), typeName = "Konta", cards = emptyList(), productName = "Konto",
        displayName = null, isDefault = false, id = "1", permittedOperations = PermittedOperations(listOf(ActionType.SELECTABLE_IN_HISTORY_FILTER)))
    private val current = FlowFactory.createReadOnlyValue(TransactionHistoryRequest(showBlockades = true,
        filters = TransactionHistoryRequest.Filters(dateFrom = LocalDate(2024, 1, 1), dateTo = LocalDate(2024, 1, 31))))
    private val filters = HistoryFiltersViewModel(current, GetHistorySkeletonResponse(listOf(account), showBlockades = false),
        object : DateTimeProvider { override fun getInstant() = Instant.parse("2024-03-10T10:00:00Z"); override fun getDate() = LocalDate(2024, 3, 10) })

    init { filters.lifecycle.setStacked(true) }
    @After fun leaveTheStack() = filters.lifecycle.setStacked(false)

    @Test
    fun aPickedRangeBecomesTheRequestsDates() {
        filters.filterType
        val picker = filters.datePicker
        val shown = picker.datePickerState.selection as RangeSelection
        assertEquals(LocalDate(2024, 1, 1) to LocalDate(2024, 1, 31), shown.startDate to shown.endDate)
        runBlocking {
            picker.showDateRange(RangeSelection(LocalDate(2024, 2, 1), LocalDate(2024, 2, 29))).runSuspending()
            filters.filterTitle.runSuspending()
        }
        val request = current.readCurrent()
        assertEquals(LocalDate(2024, 2, 1) to LocalDate(2024, 2, 29), request.filters!!.dateFrom to request.filters!!.dateTo)
        // a custom range is sent as dates, with no period; the blockades flag stays the user's
        assertEquals(null, request.filters!!.period)
        assertEquals(true, request.showBlockades)
        assertEquals(listOf(account), request.filters!!.productIds)
    }

    @Test
    fun theCustomRangeRowShowsOnlyWithTheCustomPeriodAndFollowsThePickedRange() {
        val stored = FlowFactory.createReadOnlyValue(TransactionHistoryRequest(showBlockades = false, filters = TransactionHistoryRequest.Filters(period = Period.LAST_90_DAYS)))
        val form = HistoryFiltersViewModel(stored, GetHistorySkeletonResponse(listOf(account), showBlockades = false),
            object : DateTimeProvider { override fun getInstant() = Instant.parse("2024-03-10T10:00:00Z"); override fun getDate() = LocalDate(2024, 3, 10) })
        form.lifecycle.setStacked(true)
        try {
            val state = form.filterType
            fun customRow() = (state.selectedPeriodCustom.readCurrent() as CaptionedInput?)?.valueText?.readCurrent()?.plainText()
            // the chain's collector runs on the form's background scope: wait for the row to settle
            fun assertRow(text: String?) {
                runBlocking { withTimeoutOrNull(3000) { while (customRow() != text) delay(10) } }
                assertEquals(text, customRow())
            }
            // opened on the last 90 days: no custom range row to pick dates the request would not send
            assertRow(null)
            // the custom period picked: its row; another period picked: the row goes
            state.selectedPeriod.picked(Period.CUSTOM)
            assertRow("")
            state.selectedPeriod.picked(Period.LAST_90_DAYS)
            assertRow(null)
            // the custom period picked again, then a range and another: the row shows the range picked last
            state.selectedPeriod.picked(Period.CUSTOM)
            runBlocking { form.datePicker.showDateRange(RangeSelection(LocalDate(2024, 2, 1), LocalDate(2024, 2, 29))).runSuspending() }
            assertRow("1.02.2024 - 29.02.2024")
            runBlocking { form.datePicker.showDateRange(RangeSelection(LocalDate(2024, 1, 5), LocalDate(2024, 1, 9))).runSuspending() }
            assertRow("5.01.2024 - 9.01.2024")
            runBlocking { form.filterTitle.runSuspending() }
            assertEquals(LocalDate(2024, 1, 5) to LocalDate(2024, 1, 9), stored.readCurrent().filters!!.dateFrom to stored.readCurrent().filters!!.dateTo)
        } finally {
            form.lifecycle.setStacked(false)
        }
    }
}
