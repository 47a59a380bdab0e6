/*
 * DateTimeParser turns backend timestamps into Instants. It accepts a space or a T between date
 * and time, and "Z", a numeric offset or a region zone id after the time. Month 13 and an unknown
 * zone throw IllegalArgumentException.
 */
package pl.dorlelor.square.lib.serialization

import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DateTimeParserTest {

    @Test
    fun backendTimestampsBecomeInstants() {
        assertEquals(Instant.parse("2024-03-01T10:15:30Z"), DateTimeParser.parse("2024-03-01 10:15:30Z"))
        // Warsaw is on UTC+2 in July, so 10:00 local is 08:00Z.
        assertEquals(Instant.parse("2024-07-01T08:00:00Z"), DateTimeParser.parse("2024-07-01T10:00:00Europe/Warsaw"))
        assertEquals(Instant.parse("2024-01-15T11:00:00Z"), DateTimeParser.parse("2024-01-15T12:00:00+01:00"))

        assertThrows(IllegalArgumentException::class.java) { DateTimeParser.parse("2024-13-01T10:00:00") }
        assertThrows(IllegalArgumentException::class.java) { DateTimeParser.parse("2024-03-01T10:00:00Mars/Olympus") }
    }
}
