/*
 * Checks three bounds tests against the window from min to max: isInDateRange admits every day of
 * the bounds' months, isBetweenInclusive admits days from min to max inclusive and leaves a null
 * lower bound open, and isYearInRange admits the bounds' years.
 */
package pl.dorlelor.square.ui.util

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class CalendarBoundsTest {

    private val min = LocalDate(2023, 11, 20)
    private val max = LocalDate(2025, 2, 10)

    @Test
    fun pickerOffersOnlyYearsMonthsAndDaysWithinItsBounds() {
        assertEquals(
            listOf(false, true, true, true, true, false),
            listOf(
                LocalDate(2023, 10, 31), LocalDate(2023, 11, 1), LocalDate(2024, 1, 5),
                LocalDate(2024, 12, 31), LocalDate(2025, 2, 28), LocalDate(2025, 3, 1),
            ).map { it.isInDateRange(min, max) },
        )

        assertEquals(
            listOf(false, true, true, false),
            listOf(LocalDate(2023, 11, 19), min, max, LocalDate(2025, 2, 11)).map { it.isBetweenInclusive(min, max) },
        )
        assertEquals(true, LocalDate(1, 1, 1).isBetweenInclusive(null, max))
        assertEquals(listOf(false, true, true, false), listOf(2022, 2023, 2025, 2026).map { LocalDate(it, 6, 1).isYearInRange(min, max) })
    }
}
