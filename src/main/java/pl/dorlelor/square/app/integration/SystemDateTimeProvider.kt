package pl.dorlelor.square.app.integration

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * The device clock, with dates in the device's time zone.
 */
object SystemDateTimeProvider : DateTimeProvider {
    override fun getInstant(): Instant = Clock.System.now()

    override fun getDate(): LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault())
}
