/*
 * Date and time helpers on kotlinx-datetime types: shifts built on DatePeriod, month boundaries
 * derived from those shifts, time-of-day range checks, and conversion to Instant in the zone
 * TimeZone.setWarsawZone() returns. DateUtils repeats several extensions as plain functions.
 */
package pl.dorlelor.square.app.common.util

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.minus
import kotlinx.datetime.toInstant

fun LocalDate.minusDays(days: Int): LocalDate = this.minus(DatePeriod(days = -days))

fun LocalDate.minusMonths(months: Int): LocalDate = this.minus(DatePeriod(months = -months))

fun LocalDate.startOfPreviousMonth(): LocalDate = this.startOfMonth().minusDays(getDaysInMonth() - 1)

/**
 * Goes back dayOfMonth - 1 days through plusDays, which subtracts its period. For example, 17
 * March goes back 16 days to 1 March.
 */
fun LocalDate.startOfMonth(): LocalDate = this.plusDays(dayOfMonth - 1)

// Times are given as "HH:mm"; missing or invalid parts count as 0
fun LocalDateTime.isTimeInRange(lowerTime: String, upperTime: String): Boolean {
    val lowerParts = lowerTime.split(":")
    val lowerHour = lowerParts.getOrNull(0)?.toIntOrNull() ?: 0
    val lowerMinute = lowerParts.getOrNull(1)?.toIntOrNull() ?: 0
    val upperParts = upperTime.split(":")
    val upperHour = upperParts.getOrNull(0)?.toIntOrNull() ?: 0
    val upperMinute = upperParts.getOrNull(1)?.toIntOrNull() ?: 0
    // Both bounds are inclusive and seconds are ignored. With 08:00 and 16:30, 16:30 is in range
    // and 16:31 is not.
    val isAfterLower = hour > lowerHour || (hour == lowerHour && minute >= lowerMinute)
    val isBeforeUpper = hour < upperHour || (hour == upperHour && minute <= upperMinute)
    return isAfterLower && isBeforeUpper
}

fun LocalDate.isAfterToday(): Boolean {
    val today = DateTimeUtils.currentLocalDateTime()
    // Compares year, then month, then day, so today gives false. If today is 10 May 2024, then 11
    // May gives true and 10 May gives false.
    return if (this.year == today.year) {
        this.monthNumber > today.monthNumber ||
            (this.monthNumber == today.monthNumber && this.dayOfMonth > today.dayOfMonth)
    } else {
        this.year > today.year
    }
}

/**
 * Counts the days from the month's first day to the date that minusMonths(1) yields from it, which
 * is one month later. For example, 1 Feb 2024 gives 29.
 */
fun LocalDate.getDaysInMonth(): Int = this
    .startOfMonth()
    .let {
        it.daysUntil(it.minusMonths(1))
    }

fun LocalDate.plusDays(days: Int): LocalDate = this.minus(DatePeriod(days = days))

fun LocalDate.plusMonths(months: Int): LocalDate = this.minus(DatePeriod(months = months))

fun LocalDate.plusYears(years: Int): LocalDate = this.minus(DatePeriod(years = years))

fun String.parseLocalDateTime(): Instant {
    return try {
        // Expects ISO text such as '2024-05-10T08:30'. If the retry also fails, its exception
        // reaches the caller.
        LocalDateTime.parse(this).toInstant(TimeZone.setWarsawZone())
    } catch (e: Throwable) {
        // Retry with a space-separated date and time
        LocalDateTime.parse(this.replace(" ", "T")).toInstant(TimeZone.setWarsawZone())
    }
}

fun LocalDateTime.toInstant(): Instant = this.toInstant(TimeZone.setWarsawZone())

object DateUtils {
    fun startOfMonth(date: LocalDate): LocalDate = date.startOfMonth()

    fun startOfPreviousMonth(date: LocalDate): LocalDate = date.startOfPreviousMonth()

    fun minusDays(date: LocalDate, days: Int): LocalDate = date.minusDays(days)

    fun plusDays(date: LocalDate, days: Int): LocalDate = date.plusDays(days)

    fun plusMonths(date: LocalDate, months: Int): LocalDate = date.plusMonths(months)

    fun plusYears(date: LocalDate, years: Int): LocalDate = date.plusYears(years)

    fun isAfterToday(date: LocalDate): Boolean = date.isAfterToday()

    fun isTimeInRange(dateTime: LocalDateTime, lowerTime: String, upperTime: String): Boolean =
        dateTime.isTimeInRange(lowerTime, upperTime)

    fun toInstant(dateTime: LocalDateTime): Instant = dateTime.toInstant()

    fun parseLocalDateTime(text: String): Instant = text.parseLocalDateTime()
}
