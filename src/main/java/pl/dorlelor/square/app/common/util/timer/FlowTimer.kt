/*
 * Counts down to an end time fixed at construction as startTime plus timeout, and publishes the
 * time left as a flow. Each collection of observeTicks reads the current instant from
 * dateTimeProvider, so a late collector starts with less than the full timeout. Ticks are spaced
 * by getDurationMillis, and a normal finish emits Duration.ZERO.
 */
package pl.dorlelor.square.app.common.util.timer

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.datetime.Instant
import kotlin.time.Duration
import pl.dorlelor.square.app.common.repository.timer.TimerState
import pl.dorlelor.square.lib.DateTimeProvider

class FlowTimer(
    private val timeout: Duration,
    val dateTimeProvider: DateTimeProvider,
    private val initialDelay: Duration = TimeoutDefaults.getDefaultTimeout(),
    startTime: Instant = dateTimeProvider.getInstant(),
) : TimerState {

    // Moment at which the timer runs out
    private val endTime: Instant = startTime.plus(getTimeout())

    fun getTimeout(): Duration {
        return timeout
    }

    override fun observeTicks(): Flow<Duration> {
        return flow {
            while (true) {
                val remaining = getRemainingMillis()
                if (!remaining.isPositive() || !currentCoroutineContext().isActive) {
                    emit(Duration.ZERO) // zakończ po ostatniej emisji
                    return@flow
                }
                emit(remaining)
                // Sleeps for initialDelay between ticks. With a 1 s value and 2.5 s left, the
                // ticks are 2.5 s, 1.5 s and 0.5 s, and then the next remaining value is -0.5 s,
                // which becomes ZERO.
                delay(getDurationMillis())
            }
        }
    }

    override fun getDurationMillis(): Duration {
        return initialDelay
    }

    override fun getRemainingMillis(): Duration {
        return endTime.minus(dateTimeProvider.getInstant())
    }
}
