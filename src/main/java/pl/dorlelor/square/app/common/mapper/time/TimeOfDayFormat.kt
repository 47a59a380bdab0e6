/*
 * Formats an instant's local time of day in two ways. formatHourMinute leaves the hour unpadded
 * ("9:05"), while formatHourMinuteSecond and TimeOfDayFormat.format pad both parts ("09:05").
 */
package pl.dorlelor.square.app.common.mapper.time

import kotlinx.datetime.Instant
import pl.dorlelor.square.app.common.util.toLocalDateTime

// region Data/czas dnia (punkt w czasie) → String
internal fun Instant.formatHourMinute(): String {
    val dateTime = toLocalDateTime()
    return "${dateTime.hour}:${dateTime.minute.toString().padStart(2, '0')}"
}

/** Instant → "14:30" (24h, obie części dwucyfrowe) */
internal fun Instant.formatHourMinuteSecond(): String {
    // Only the hour and minute are joined, each padded to two digits.
    val dateTime = toLocalDateTime()
    return listOf(
        dateTime.hour,
        dateTime.minute
    ).joinToString(":") { it.toString().padStart(2, '0') }
}

object TimeOfDayFormat {
    fun formatHourMinute(instant: Instant): String = instant.formatHourMinute()

    fun format(instant: Instant): String = instant.formatHourMinuteSecond()
}
