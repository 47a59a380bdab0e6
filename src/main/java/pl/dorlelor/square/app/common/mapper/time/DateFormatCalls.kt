package pl.dorlelor.square.app.common.mapper.time

import kotlinx.datetime.LocalDate

/**
 * The formats of DateFormats.kt in the plain call form the mappers use, formatDayMonthYear(date).
 * A file of its own: beside the extensions of the same JVM signature they would clash.
 */
fun formatDayMonthYear(date: LocalDate): String = date.formatDayMonthYear()

fun formatMonthYearSlash(date: LocalDate): String = date.formatMonthYearSlash()
