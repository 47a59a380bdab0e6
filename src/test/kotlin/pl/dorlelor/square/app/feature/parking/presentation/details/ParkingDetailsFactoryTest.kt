/*
 * Checks ParkingDetailsFactory's output for two kinds of session sharing one fixture. The session
 * runs from 08:00 to 10:30 UTC in a zone ending at 18:00 UTC, for plate wa12345 in Kraków. The
 * rows helper reads the second title of each row in the single accordion. A NOLIMIT session that
 * cannot be extended gives six rows ending with the zone's end, a timer showing the start, and no
 * button. A TIME session that can be extended gives five rows, a timer showing the stop, and an
 * extend button.
 */
package pl.dorlelor.square.app.feature.parking.presentation.details

import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.util.formatter.UpperCaseVehicleFormatter
import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse
import pl.dorlelor.square.app.feature.parking.domain.CityResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.app.feature.parking.domain.ParkingType
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.common.mapper.time.formatDateTime
import pl.dorlelor.square.app.common.mapper.time.formatHourMinute
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

/** Parking details: the session's rows (type, city, zone, masked plate, amount, and for a session without a set end its automatic finish). */
class ParkingDetailsFactoryTest {
    /**
     * The start is shown on the timer of a session without a set end.
     */
    private val start = Instant.parse("2024-05-10T08:00:00Z")
    /**
     * The stop is shown on the timer of a timed session.
     */
    private val stop = Instant.parse("2024-05-10T10:30:00Z")
    /**
     * The zone's end is the last row of the NOLIMIT session.
     */
    private val zoneEnd = Instant.parse("2024-05-10T18:00:00Z")
    /**
     * The zone permits only the session's own type.
     */
    private fun details(type: ParkingType, canExtend: Boolean) = CheckCurrentParkingResponse.Details(
        canExtend = canExtend, startTime = start, stopTime = stop, transactionType = type,
        vehicle = VehicleResponse(licensePlate = "wa12345", isDefault = true), city = CityResponse("c1", "Kraków"),
        zone = ParkingGroup.Zone("z1", start, zoneEnd, name = "Strefa A", permittedParkingTypes = listOf(type)),
        currentPrice = Money.of("3.00", "PLN"), blockedAmount = Money.of("12.50", "PLN"))

    // as the details presenter builds them, with the app's plate formatter
    private val factory = ParkingDetailsFactory(UpperCaseVehicleFormatter)
    /**
     * Flattens the current items of every ItemList, requires exactly one Accordion among them, and
     * maps each of its rows to title2 text. A row that is not a MultiTitleRow throws.
     */
    private fun ParkingDetailsItems.rows() = items.filterIsInstance<ItemList>().flatMap { it.items.current as List<*> }.filterIsInstance<Accordion>().single()
        .content.map { (it as MultiTitleRow).title2?.text }

    @Test
    fun aSessionWithoutASetEndListsItsAutomaticFinish() {
        val items = factory.createItems(details(ParkingType.NOLIMIT, canExtend = false), showHeader = false)
        val rows = items.rows()
        // The formatter uppercases the plate and masks the middle: seven characters keep the first
        // and the last, so wa12345 becomes W*****5.
        assertEquals(listOf("Kraków", "Strefa A", "W*****5"), rows.subList(1, 4))
        // The automatic finish is the zone's 18:00 end, formatted as a date and time.
        assertEquals(formatDateTime(zoneEnd), rows.last())
        assertEquals(6, rows.size)
        // the timer shows when it started; there is nothing to extend
        assertEquals(start.formatHourMinute(), items.timer.parkingTimeDescription.text)
        // There is no button, since canExtend is false.
        assertNull(items.timer.button)
        // Two top-level items without the header.
        assertEquals(2, items.items.size)
    }

    @Test
    fun aTimedSessionShowsItsEndOnTheTimerAndCanBeExtended() {
        val items = factory.createItems(details(ParkingType.TIME, canExtend = true), showHeader = true)
        // One row fewer than the NOLIMIT session.
        assertEquals(5, items.rows().size)
        assertEquals(stop.formatHourMinute(), items.timer.parkingTimeDescription.text)
        // canExtend true gives a button that issues the extend command.
        assertEquals(ParkingDetailsCommand.ExtendCommand, items.timer.button?.action)
        // Three top-level items with showHeader true.
        assertEquals(3, items.items.size)
    }
}
