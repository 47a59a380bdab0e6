package pl.dorlelor.square.app.common.repository.timer

import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow

interface TimerState {
    /**
     * Remaining and total time are durations, and ticks are observed as a flow.
     */
    fun getRemainingMillis(): Duration

    fun getDurationMillis(): Duration

    fun observeTicks(): Flow<Duration>
}
