/*
 * Date helpers for picker bounds: range checks where a null bound means no limit (year 0 or 9999),
 * replacement of one date field, and today's date in the system zone.
 */
package pl.dorlelor.square.ui.util

import java.time.Month
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Compares only years and months, never days. With start 2020-03-15 and end 2021-02-10, the date
 * 2020-03-01 passes because its year equals the start year and March is not before March.
 */
internal fun LocalDate.isInDateRange(start: LocalDate?, end: LocalDate?): Boolean {
    val fromYear = start?.year ?: 0
    val toYear = end?.year ?: 9999
    val fromMonth = start?.monthNumber ?: 1
    val toMonth = end?.monthNumber ?: 12

    return !(this.year < fromYear || this.year > toYear) && isInMonthDayRange(fromYear, toYear, fromMonth, toMonth)
}

internal fun today(): LocalDate {
    return Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
}

/**
 * Like withMonth and withYear, this throws when the result is not a real date, e.g. January 31
 * with withMonth(2).
 */
internal fun LocalDate.withDay(day: Int): LocalDate {
    return LocalDate(this.year, this.month, day)
}

internal fun LocalDate.withMonth(monthNumber: Int): LocalDate {
    return LocalDate(this.year, monthNumber, this.dayOfMonth)
}

internal fun LocalDate.withYear(newYear: Int): LocalDate {
    return LocalDate(newYear, this.month, this.dayOfMonth)
}

/**
 * Applies the Gregorian rule: 1900 is not a leap year, but 2000 is.
 */
internal fun LocalDate.isLeapYear(): Boolean {
    return this.year % 4 == 0 && (this.year % 100 != 0 || this.year % 400 == 0)
}

/**
 * Unlike isInDateRange, this compares whole dates, and both ends count as inside.
 */
fun LocalDate.isBetweenInclusive(from: LocalDate?, to: LocalDate?): Boolean {
    val fromDate = from ?: LocalDate(0, Month.JANUARY, 1)
    val toDate = to ?: LocalDate(9999, Month.DECEMBER, 31)
    return this >= fromDate && this <= toDate
}

internal fun LocalDate.isYearInRange(from: LocalDate?, to: LocalDate?): Boolean {
    val fromYear = from?.year ?: 0
    val toYear = to?.year ?: 9999
    return this.year in fromYear..toYear
}


private fun LocalDate.isInMonthDayRange(
    fromYear: Int,
    toYear: Int,
    fromMonth: Int,
    toMonth: Int,
): Boolean {
    return (this.year != fromYear && this.year != toYear)
            ||
            (this.year == fromYear && this.year != toYear && this.monthNumber >= fromMonth)
            ||
            (this.year == toYear && this.year != fromYear && this.monthNumber <= toMonth)
            ||
            (this.year == toYear && this.year == fromYear && this.monthNumber >= fromMonth && this.monthNumber <= toMonth)
}
