package pl.dorlelor.square.app.common.domain

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

/**
 * Runs block every interval until predicate accepts its result, which is returned; once timeout has
 * passed it throws TimeoutCancellationException.
 */
suspend fun <T> pollUntil(
    timeout: Duration = Duration.INFINITE,
    interval: Duration = 1.seconds,
    predicate: (T) -> Boolean,
    block: suspend () -> T,
): T = withTimeout(timeout) {
    var result = block()
    while (!predicate(result)) {
        delay(interval)
        result = block()
    }
    result
}

/**
 * [pollUntil] for the callers that name the timeout `remainingSeconds` and the predicate
 * `isLoading`.
 */
suspend fun <T> pollUntil(
    isLoading: (T) -> Boolean,
    remainingSeconds: Duration,
    interval: Duration = 1.seconds,
    block: suspend () -> T,
): T = pollUntil(remainingSeconds, interval, isLoading, block)

/**
 * [pollUntil] with no timeout, for the callers that name the interval `delay` and the predicate
 * `condition`.
 */
suspend fun <T> pollUntil(
    condition: (T) -> Boolean,
    delay: Duration,
    block: suspend () -> T,
): T = pollUntil(interval = delay, predicate = condition, block = block)
