package pl.dorlelor.square.app.common.util

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

fun Instant.toLocalDate(): LocalDate = this.toLocalDateTime().date

/**
 * Dates and times use the zone from setWarsawZone, so day boundaries follow that zone and not the
 * device's.
 */
fun Instant.toLocalDateTime(): LocalDateTime = this.toLocalDateTime(
    TimeZone.setWarsawZone(),
)
