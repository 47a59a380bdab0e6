package pl.dorlelor.square.app.feature.history.presentation.filters

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.GetHistorySkeletonResponse
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection.RangeSelection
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
}
