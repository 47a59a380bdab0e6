/*
 * Computes parking durations and start instants for a zone from the provider's current instant,
 * keeping that instant inside the zone's inclusive start-to-end window. Every member reads the
 * clock anew, so two calls can see different instants.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop

import kotlin.math.ceil
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import pl.dorlelor.square.app.common.util.toInstant
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.lib.DateTimeProvider

class ParkingTimeCalculator(private val localDateTimeProvider: DateTimeProvider) {
    /**
     * Recomputed on each read, never cached.
     */
    private val now: Instant get() = localDateTimeProvider.getInstant()

    /**
     * Selected time minus end time, so the result is negative when the selection lies before
     * endTime.
     */
    fun calculateDuration(selectedTime: LocalDateTime, endTime: Instant): Duration {
        return selectedTime.toInstant() - endTime
    }

    fun getRoundedDuration(zone: ParkingGroup.Zone, selectedTime: LocalDateTime): Duration {
        // Whole minutes truncate toward zero, then hours round up: 61 minutes gives ceil(1.02) = 2
        // hours, 60 gives 1, 0 gives 0, and -90 gives ceil(-1.5) = -1 hour.
        val durationInMinutes = (selectedTime.toInstant() - getClampedNow(zone)).inWholeMinutes
        return ceil(durationInMinutes / 60.0).hours
    }

    /**
     * With a minimumDuration of 30, an instant inside the window yields now plus 30 minutes, while
     * one outside it yields startTime plus 30 minutes; with no minimum, the bare now or startTime
     * is used.
     */
    fun getStartTime(zone: ParkingGroup.Zone): Instant {
        val minimumDuration = zone.minimumDuration?.minutes

        val currentTime = if (minimumDuration != null) {
            now.plus(minimumDuration) ?: now
        } else {
            now
        }

        val startTime = zone.startTime
        val endTime = zone.endTime

        // Outside the zone's active window the zone start is used instead
        return if (currentTime >= startTime && currentTime <= endTime) {
            currentTime
        } else {
            minimumDuration?.let { startTime.plus(it) } ?: startTime
        }
    }

    /**
     * Unlike getStartTime this adds no minimum, and an instant after endTime also falls back to
     * startTime rather than endTime.
     */
    fun getClampedNow(zone: ParkingGroup.Zone): Instant {
        val currentTime = now
        val startTime = zone.startTime
        val endTime = zone.endTime
        return if (currentTime >= startTime && currentTime <= endTime) currentTime else startTime
    }
}
