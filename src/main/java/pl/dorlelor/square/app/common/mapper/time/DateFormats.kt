package pl.dorlelor.square.app.common.mapper.time

import kotlinx.datetime.LocalDate
import kotlinx.datetime.number

// Wspólne składowe formatowania dat

/** LocalDate → miesiąc z wiodącym zerem ("05") */
fun LocalDate.formatPaddedMonth(): String =
    month.number.toString().padStart(2, '0')

/**
 * The day is never padded and the month always is: "7.05".
 */
fun LocalDate.formatDayMonth(): String =
    "$dayOfMonth.${formatPaddedMonth()}"

fun LocalDate.formatDayMonthYear(): String =
    "$dayOfMonth.${formatPaddedMonth()}.$year"

fun LocalDate.formatMonthYear(): String =
    "${formatPaddedMonth()}.$year"

fun LocalDate.formatMonthYearSlash(): String =
    "${formatPaddedMonth()}/$year"
