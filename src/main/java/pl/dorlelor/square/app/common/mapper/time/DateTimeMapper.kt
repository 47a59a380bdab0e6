/*
 * Formats an instant as its dotted date, a space, then an unpadded hour and a two-digit minute,
 * such as "9:05".
 */
package pl.dorlelor.square.app.common.mapper.time

import kotlinx.datetime.Instant
import pl.dorlelor.square.app.common.util.toLocalDateTime

// region DateTime → String  (np. 7.05.2026 14:30)
object DateTimeMapper {

    fun formatDateAndTime(input: Instant): String {
        val dateTime = input.toLocalDateTime()
        return dateTime.date.formatDayMonthYear() +
            " ${dateTime.hour}:${dateTime.minute.toString().padStart(2, '0')}"
    }
}
