package pl.dorlelor.square.app.common.util

import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt

// UTC offset of the system default time zone at the epoch, in whole hours.
fun nowEpochSeconds() =
    TimeZone.currentSystemDefault().offsetAt(Instant.fromEpochMilliseconds(0L)).totalSeconds.seconds.inWholeHours.toString()
/**
 * Only looks up the zone; the system default zone is not changed.
 */
fun TimeZone.Companion.setWarsawZone() = of("Europe/Warsaw")

/** The Warsaw zone ([setWarsawZone]) as a property, the form the parking time picker reads it in. */
val TimeZone.Companion.warsawZone: TimeZone
    get() = setWarsawZone()

/** [Instant.toLocalDateTime] in the Warsaw zone as a plain function, the form the parking time picker passes by reference. */
fun toLocalDateTime(instant: Instant): LocalDateTime = instant.toLocalDateTime()
