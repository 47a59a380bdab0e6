/*
 * Turns the time left until an expiry instant into a message built by the injected factories. It
 * returns null once the expiry is reached or passed, a day count while at least one whole day
 * remains, and otherwise an hours-and-minutes text from ClockFormat.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper

import kotlin.time.Duration
import kotlinx.datetime.Instant
import pl.dorlelor.square.app.common.mapper.time.ClockFormat
import pl.dorlelor.square.app.widget.RichText

class ExpiryMessageMapper(
    private val daysMessageFactory: (days: Int) -> RichText,
    private val hoursMessageFactory: (formattedTime: String) -> RichText,
) {

    fun mapExpiry(now: Instant, time: Instant) =
        (time - now).let { duration ->
            when (duration.isPositive()) {
                true -> formatRemaining(duration)
                else -> null
            }
        }


    private fun formatRemaining(remaining: Duration) =
        with(remaining) {
            when {
                // Whole days truncate, so 1 day 23 h gives 1, while 23 h 59 min goes to the hours
                // branch.
                inWholeDays > 0 ->
                    daysMessageFactory(inWholeDays.toInt())

                else ->
                    hoursMessageFactory(ClockFormat.formatHoursMinutes(remaining))
            }
        }


}
