package pl.dorlelor.square.lib.serialization

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

object DateTimeParser {

    // Accepts ISO instants with "Z", or local date-times with an optional zone suffix after the first 19 characters.
    fun parse(input: String): Instant {
        // Accepts a space between date and time by converting it to the ISO "T" separator.
        val isoText = input.replace(" ", "T")
        return try {
            if (isoText.contains("Z")) Instant.parse(isoText)
            else {
                // The first 19 characters hold yyyy-MM-ddTHH:mm:ss; any remainder is read as a
                // zone id.
                val dateTime = LocalDateTime.parse(isoText.take(19))
                // Without a suffix the system default zone is used, so the result depends on where
                // it runs.
                if (isoText.length == 19) dateTime.toInstant(TimeZone.currentSystemDefault())
                else dateTime.toInstant(TimeZone.of(isoText.substring(19)))
            }
        } catch (e: Exception) {
            // Every failure, including an unknown zone id, surfaces as IllegalArgumentException.
            throw IllegalArgumentException("Failed to parse $isoText", e)
        }
    }
}
