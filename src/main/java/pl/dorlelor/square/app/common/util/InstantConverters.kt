package pl.dorlelor.square.app.common.util

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

fun Instant.toLocalDate(): LocalDate = this.toLocalDateTime().date

/**
 * Dates and times use the zone from setWarsawZone, so day boundaries follow that zone and not the
 * device's.
 */
fun Instant.toLocalDateTime(): LocalDateTime = this.toLocalDateTime(
    TimeZone.setWarsawZone(),
)

/** The same conversions as functions of one object, the form the parking time picker calls. */
object InstantConverters {
    fun toLocalDate(instant: Instant): LocalDate = instant.toLocalDate()

    fun toLocalDateTime(instant: Instant): LocalDateTime = instant.toLocalDateTime()
}

/** The local date (in the same zone) [days] days after this instant's: a date picker's bound, e.g. tomorrow as the earliest. */
fun Instant.offsetDays(days: Int): LocalDate = toLocalDate().plus(kotlinx.datetime.DatePeriod(days = days))
