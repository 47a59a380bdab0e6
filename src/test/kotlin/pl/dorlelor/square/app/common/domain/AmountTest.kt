/*
 * Checks Amount parsing of grouped and comma-decimal text, the scale it keeps, its arithmetic and
 * sign checks, and parseOrNull's null on bad input.
 */
package pl.dorlelor.square.app.common.domain

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AmountTest {

    @Test
    fun typedAmountsParseWithTheirScaleAndAddUp() {
        // The grouping space is dropped and the comma is read as the decimal point, so the scale
        // is 1, as typed.
        assertEquals(Amount(BigDecimal("1234.5"), 1), Amount.parse("1 234,5"))
        assertEquals(Amount(BigDecimal("12.50"), 2), Amount.parse("12.50"))
        assertEquals(0, Amount.parse("12,50").compareTo(Amount.parse("12.5")))

        val sum = Amount.parse("10.25") + Amount.parse("0.5")
        assertEquals(0, sum.compareTo(Amount.parse("10.75")))
        // The sum keeps the larger scale: 10.25 has 2 and 0.5 has 1, so 10.75 has 2.
        assertEquals(2, sum.scale)
        assertTrue((Amount.parse("5") - Amount.parse("7.5")).isNegative)
        assertTrue(Amount.zero().isEqualToZero())
        assertEquals("50", Amount.parse("1234.50").fractionPart)
        assertFalse(Amount.parse("0.50").isZeroValue)
        assertTrue(Amount.parse("3.00").isZeroValue)

        assertNull(Amount.parseOrNull("abc"))
        assertNull(Amount.parseOrNull(""))
        assertNull(Amount.parseOrNull(null))
    }
}
