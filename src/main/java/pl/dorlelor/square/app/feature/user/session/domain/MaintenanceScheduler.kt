/*
 * Computes how long to wait before the next session maintenance: the sooner of session expiry or
 * the next interval tick counted from session start, all in milliseconds.
 */
package pl.dorlelor.square.app.feature.user.session.domain

import kotlin.math.ceil
import kotlin.math.min
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class MaintenanceScheduler(
    private val interval: Long,
    private val sessionDurationState: SessionDurationState,
) {
    fun delayUntilNext(
        now: Long,
    ): Duration {
        val expiry = sessionDurationState.expiresAt
        val next = nextTick(now)
        // Example: start 0, interval 1000, now 2500, expiry 2800 gives min(300, 500) = 300 ms; an
        // expiry already passed gives a negative duration.
        return min(expiry - now, next - now).milliseconds
    }

    // Next interval boundary counted from the session start, strictly after now.
    private fun nextTick(now: Long): Long {
        val start = sessionDurationState.startedAt
        val next = start + ceil((now - start) / interval.toDouble()).toLong() * interval
        // When now falls exactly on a boundary, for example 2000, ceil rounds to 2000 itself, so
        // one interval is added to give 3000.
        return if (next == now) next + interval else next
    }
}
