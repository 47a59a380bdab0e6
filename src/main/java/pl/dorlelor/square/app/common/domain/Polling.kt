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
