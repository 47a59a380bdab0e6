/*
 * Pins ParkingTimeCalculator's time arithmetic against one zone open 06:00 to 16:00 UTC. A mutable
 * now is read by the provider on each call, so moving it between calls changes the result.
 * getStartTime and getClampedNow are checked inside, near the end of, and before the zone's hours.
 * getRoundedDuration is checked for part and whole hours.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop

import kotlin.time.Duration.Companion.hours
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.lib.DateTimeProvider

class ParkingTimeCalculatorTest {

    /**
     * A var so the steps can move the clock; getInstant returns its value at call time.
     */
    private var now = Instant.parse("2024-05-06T10:00:00Z")
    private val calculator = ParkingTimeCalculator(object : DateTimeProvider {
        override fun getInstant() = now
        override fun getDate() = LocalDate(2024, 5, 6)
    })

    private fun zone(minimumDuration: Int? = null) = ParkingGroup.Zone(
        idZone = "A1",
        startTime = Instant.parse("2024-05-06T06:00:00Z"),
        endTime = Instant.parse("2024-05-06T16:00:00Z"),
        minimumDuration = minimumDuration,
        name = "Strefa A",
        permittedParkingTypes = emptyList(),
    )

    @Test
    fun parkingStartsNowPlusTheMinimumWithinTheZoneHoursElseAtTheirStart() {
        // 10:00 plus a 15-minute minimum is 10:15, which is inside the hours.
        assertEquals(Instant.parse("2024-05-06T10:15:00Z"), calculator.getStartTime(zone(minimumDuration = 15)))
        // Inside the hours with no minimum, the clamped now is now itself.
        assertEquals(now, calculator.getClampedNow(zone()))

        now = Instant.parse("2024-05-06T15:50:00Z")
        // 15:50 plus 15 is 16:05, past the 16:00 end, so the result falls to the opening plus the
        // minimum, 06:15.
        assertEquals(Instant.parse("2024-05-06T06:15:00Z"), calculator.getStartTime(zone(minimumDuration = 15)))

        now = Instant.parse("2024-05-06T05:00:00Z")
        // At 05:00, before the opening and with no minimum, the start is the opening itself.
        assertEquals(Instant.parse("2024-05-06T06:00:00Z"), calculator.getStartTime(zone()))
        // The clamped now is likewise raised to the opening.
        assertEquals(Instant.parse("2024-05-06T06:00:00Z"), calculator.getClampedNow(zone()))
    }

    @Test
    fun startedHoursOfParkingAreChargedAsWholeHours() {
        // 10:00 UTC is 12:00 in Warsaw; parking until 13:30 there lasts 90 minutes
        assertEquals(2.hours, calculator.getRoundedDuration(zone(), LocalDateTime(2024, 5, 6, 13, 30)))
        // Exactly 60 minutes stays one hour and is not rounded up to two.
        assertEquals(1.hours, calculator.getRoundedDuration(zone(), LocalDateTime(2024, 5, 6, 13, 0)))
    }
}
