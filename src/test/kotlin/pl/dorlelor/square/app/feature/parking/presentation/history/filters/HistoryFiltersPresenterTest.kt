/*
 * Drives HistoryFiltersPresenter as its screen would: amounts go into the filters section, a date
 * range goes through the date-picker presentation the presenter hands back, and the apply action
 * writes a ParkingHistoryFiltersRequest into the MutableStateFlow the presenter was built with.
 * That flow is the only output checked, and it stays null until apply runs.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.filters

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.ParkingHistoryFiltersResponse
import pl.dorlelor.square.app.common.domain.StringValue
import pl.dorlelor.square.app.feature.parking.domain.CityResponse
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryFiltersRequest
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.lib.DateTimeProvider

/** Parking history filters, joined as the history screen joins them: an amount range and a date range picked on the screen give the request. */
class HistoryFiltersPresenterTest {
    private val request = MutableStateFlow<ParkingHistoryFiltersRequest?>(null)
    /**
     * The offered bounds are 1.00 to 500.00 PLN, with two cities and one plate, and the clock is
     * fixed.
     */
    private val presenter = HistoryFiltersPresenter(
        ParkingHistoryFiltersResponse(Money.ofStrings("1.00", "PLN"), Money.ofStrings("500.00", "PLN"),
            listOf(CityResponse("1", "Gdańsk"), CityResponse("2", "Sopot")), listOf(StringValue("GD1234"))),
        request,
        object : DateTimeProvider { override fun getInstant() = Instant.parse("2024-03-10T10:00:00Z"); override fun getDate() = LocalDate(2024, 3, 10) },
    )
    private val section = presenter.filters.filtersSection

    init { presenter.lifecycle.setStacked(true) }
    @After fun leaveTheStack() = presenter.lifecycle.setStacked(false)

    /**
     * For ApplyAction the result must be an ActionFilterAction, or the cast throws; its suspending
     * action finishes before the flow is read.
     */
    private fun apply() = runBlocking {
        (presenter.createPresenter(ParkingHistoryAction.ApplyAction) as ParkingHistoryFilterAction.ActionFilterAction).action.runSuspending()
    }

    @Test
    fun amountAndDateRangeGiveTheFilters() {
        // The typed "5" and "20" come back in the request as "5.00" and "20.00", with two decimal
        // places.
        section.minAmount.setText("5")
        section.maxAmount.setText("20")
        val picker = (presenter.createPresenter(ParkingHistoryAction.ResetAction) as ParkingHistoryFilterAction.DatePickerFilterAction).presentation
        runBlocking { picker.showDateRange(DatePickerModel.Selection.RangeSelection(LocalDate(2024, 2, 1), LocalDate(2024, 2, 29))).runSuspending() }
        apply()
        // Cities and plates that were offered but not picked stay null in the request.
        assertEquals(ParkingHistoryFiltersRequest(minAmount = "5.00", maxAmount = "20.00", cities = null, licensePlates = null,
            dateFrom = LocalDate(2024, 2, 1), dateTo = LocalDate(2024, 2, 29)), request.value)
    }
}
