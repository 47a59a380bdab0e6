/*
 * Checks that groupDigits trims the outer spaces and groups digits in threes from the right with
 * no-break spaces, leaving three digits alone.
 */
package pl.dorlelor.square.app.common.mapper.amount

import org.junit.Assert.assertEquals
import org.junit.Test

class NumberGroupingTest {

    @Test
    fun wholeZlotysAreGroupedInThreesFromTheRight() {
        assertEquals("1\u00A0234\u00A0567", "1234567".groupDigits())
        assertEquals("12\u00A0345", " 12345 ".groupDigits())
        assertEquals("999", "999".groupDigits())
    }
}
