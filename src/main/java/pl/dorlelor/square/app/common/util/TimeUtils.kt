package pl.dorlelor.square.app.common.util

import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt

// UTC offset of the system default time zone at the epoch, in whole hours.
fun nowEpochSeconds() =
    TimeZone.currentSystemDefault().offsetAt(Instant.fromEpochMilliseconds(0L)).totalSeconds.seconds.inWholeHours.toString()
/**
 * Only looks up the zone; the system default zone is not changed.
 */
fun TimeZone.Companion.setWarsawZone() = of("Europe/Warsaw")
