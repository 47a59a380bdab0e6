/*
 * Checks that formatting a standing order interval gives its count with the Polish plural form
 * that count needs, and gives no title for an infinite interval.
 */
package pl.dorlelor.square.app.feature.picker.date.presentation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.feature.payments.standingorders.Interval
import pl.dorlelor.square.app.feature.payments.standingorders.IntervalType

class IntervalTitleFormatterTest {

    /**
     * The safe call yields null when the formatter gives no title, so the INFINITE case can be
     * checked with assertNull.
     */
    private fun title(type: IntervalType, value: Int) = IntervalTitleFormatter.formatTitle(Interval(type, value))?.text

    @Test
    fun standingOrderIntervalTakesThePolishPluralForm() {
        assertEquals("1 dzień", title(IntervalType.DAY, 1))
        assertEquals("3 dni", title(IntervalType.DAY, 3))
        assertEquals("5 miesięcy", title(IntervalType.MONTH, 5))
        assertEquals("22 lata", title(IntervalType.YEAR, 22))
        assertNull(title(IntervalType.INFINITE, 1))
    }
}
