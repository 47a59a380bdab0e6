/*
 * Checks ParkingTimePickerMapper.mapZone for a zone with a 15-minute minimum, 10 minutes of free
 * time and one 30-minute price. It covers a zone opening two hours after the system clock and one
 * already open. Zone hours come from the system clock, while the mapper's provider returns fixed
 * values, and the day limits follow the provider's date. A null zone is also mapped.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.util.InstantConverters
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.lib.DateTimeProvider

/** The parking time picker's entry model for a chosen zone: bounds, start time, durations and the day row. */
class ParkingTimePickerMapperTest {

    private val mapper = ParkingTimePickerMapper(object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-03-10T10:00:00Z")
        override fun getDate() = LocalDate(2026, 3, 10)
    })
    /**
     * A single price entry of 30 minutes for 2.00 PLN, which is returned unchanged as the proposed
     * options.
     */
    private val prices = listOf(ParkingGroup.PriceItems(30, Money.of("2.00", Currency.pln())))

    private fun zone(start: Instant, end: Instant, allDay: Boolean) = ParkingGroup.Zone(
        idZone = "z1", startTime = start, endTime = end, minimumDuration = 15, name = "A", permittedParkingTypes = emptyList(),
        priceListItems = prices, freeTime = 10, isAllDay = allDay,
    )

    /**
     * Expected values go through the same converter as the model's, so comparisons happen in that
     * local form.
     */
    private fun local(instant: Instant) = InstantConverters.toLocalDateTime(instant)

    @Test
    fun `a zone that opens later starts the picker at its opening plus the minimum duration`() {
        val start = Clock.System.now() + 2.hours
        val model = mapper.mapZone(zone(start, start + 3.hours, allDay = true))

        // A zone that has not opened yet starts its range at its opening and ends it at its
        // closing.
        assertEquals(local(start), model.minTime)
        assertEquals(local(start + 3.hours), model.maxTime)
        // The initial pick is the opening plus the 15-minute minimum.
        assertEquals(local(start + 15.minutes), model.pickerInitialTime)
        assertEquals(local(start + 15.minutes), model.minTimeWithMinDuration)
        assertEquals(local(start), model.minTimeForFutureDays)
        assertEquals(prices, model.proposedDurationsOptions)
        // The 10 matches the zone's free time, not its 15-minute minimum or its 30-minute price
        // entry.
        assertEquals(10, model.proposedDuration)
        // An all-day zone gets day limits starting at the provider's date.
        assertEquals(LocalDate(2026, 3, 10), model.dateLimits?.minDate)
    }

    @Test
    fun `an open zone starts the picker now plus the minimum duration and has no day row unless all day`() {
        val before = Clock.System.now()
        val model = mapper.mapZone(zone(before - 1.hours, before + 1.hours, allDay = false))
        // The mapper reads a clock during mapZone, so its times are checked to fall between the
        // reads taken before and after.
        val after = Clock.System.now()

        assertTrue(model.minTime in local(before)..local(after))
        assertTrue(model.pickerInitialTime in local(before + 15.minutes)..local(after + 15.minutes))
        // Future days start at the zone's opening, an hour in the past, not at now.
        assertEquals(local(before - 1.hours), model.minTimeForFutureDays)
        assertNull(model.dateLimits)
        // A null zone, like a zone that is not all day, gives no day limits and no proposed
        // duration.
        assertNull(mapper.mapZone(null).dateLimits)
        assertNull(mapper.mapZone(null).proposedDuration)
    }
}
