/*
 * Shared LocalDate formatting parts. The month is always padded to two digits but the day is not.
 * The object repeats each extension as a plain call.
 */
package pl.dorlelor.square.app.common.mapper.time

import kotlinx.datetime.LocalDate
import kotlinx.datetime.number

// Wspólne składowe formatowania dat

/** LocalDate → miesiąc z wiodącym zerem ("05") */
fun LocalDate.formatPaddedMonth(): String =
    month.number.toString().padStart(2, '0')

/**
 * Day 7 of month 5 gives "7.05"; day 17 of month 11 gives "17.11".
 */
fun LocalDate.formatDayMonth(): String =
    "$dayOfMonth.${formatPaddedMonth()}"

fun LocalDate.formatDayMonthYear(): String =
    "$dayOfMonth.${formatPaddedMonth()}.$year"

fun LocalDate.formatMonthYear(): String =
    "${formatPaddedMonth()}.$year"

/**
 * Same as formatMonthYear but with a slash: "05/" followed by the year.
 */
fun LocalDate.formatMonthYearSlash(): String =
    "${formatPaddedMonth()}/$year"

/**
 * The same formats in the DateFormats.xxx(date) form.
 */
object DateFormats {
    fun formatDayMonth(date: LocalDate): String = date.formatDayMonth()

    fun formatDayMonthYear(date: LocalDate): String = date.formatDayMonthYear()

    fun formatMonthYear(date: LocalDate): String = date.formatMonthYear()

    fun formatMonthYearSlash(date: LocalDate): String = date.formatMonthYearSlash()
}
