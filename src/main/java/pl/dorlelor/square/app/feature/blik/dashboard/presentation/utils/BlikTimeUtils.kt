/*
 * Derives the time left, the fraction of validity left and the expiry instant from a ticket's
 * remainingTime and responseTime.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.utils

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.Instant
import pl.dorlelor.square.app.feature.blik.usecase.BlikTicketData
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * Divides the seconds left by validityPeriod, so 60 left of 120 gives 0.5.
 */
fun BlikTicketData.progress(dateTimeProvider: DateTimeProvider): Double {
    var fraction: Double
    if (remainingTime <= 0) {
        fraction = 0.0
    } else {
        fraction = remainingSeconds(dateTimeProvider).inWholeSeconds.toDouble()
        fraction /= validityPeriod
    }
    return fraction
}

fun BlikTicketData.remainingSeconds(dateTimeProvider: DateTimeProvider): Duration {
    // Subtracts the whole seconds elapsed since responseTime, clamped at zero: 120 remaining minus
    // 30 elapsed gives 90 s.
    val max: Int = Math.max(
        0,
        remainingTime - (dateTimeProvider.instant - responseTime).inWholeSeconds.toInt()
    )
    return max.toDuration(DurationUnit.SECONDS)
}

/**
 * Does not depend on the current time.
 */
fun BlikTicketData.expiryTime(): Instant {
    return responseTime + remainingTime.seconds
}
