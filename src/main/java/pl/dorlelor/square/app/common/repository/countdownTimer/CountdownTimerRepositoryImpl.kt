package pl.dorlelor.square.app.common.repository.countdownTimer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration
import pl.dorlelor.square.app.common.repository.timer.TimerKey
import pl.dorlelor.square.app.common.repository.timer.TimerRepository
import pl.dorlelor.square.app.common.repository.timer.TimerState
import pl.dorlelor.square.app.common.util.collectChannel
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.common.util.timer.TIMEOUT_IN_MILLIS
import pl.dorlelor.square.lib.DateTimeProvider

class CountdownTimerRepositoryImpl : TimerRepository {

    /**
     * Keyed by key.key; a key's flow is reused, so its observers keep receiving updates.
     */
    private val timers = LinkedHashMap<String, MutableStateFlow<TimerState>>()

    // Freezes a running timer into a snapshot.
    override fun start(key: TimerKey) {
        // No-op when the id is unknown or its timer is not a FlowTimer.
        timers[key.key]?.let { timerFlow ->
            val timer = timerFlow.value
            // The snapshot keeps the timer's remaining time and later reports it as
            // remainingMillis.
            if (timer is FlowTimer) timerFlow.value = TimerSnapshot(timer.getRemainingMillis(), timer.dateTimeProvider)
        }
    }

    /**
     * Null when nothing was restored under this id or the entry was removed; callers get a
     * read-only view.
     */
    override fun observe(key: TimerKey): StateFlow<TimerState>? =
        timers[key.key]?.asStateFlow()

    // Turns a frozen snapshot back into a running timer.
    override fun cancel(key: TimerKey) {
        timers[key.key]?.let { timerFlow ->
            val timer = timerFlow.value
            if (timer is TimerSnapshot) {
                // The restarted timer takes the snapshot's duration, which is always
                // TIMEOUT_IN_MILLIS.
                timerFlow.value = FlowTimer(timer.getRemainingMillis(), timer.timeProvider, timer.getDurationMillis())
            }
        }
    }

    override fun restore(key: TimerKey, newTimer: TimerState, scope: CoroutineScope) {
        updateTimer(key, newTimer)
        // Removal of this entry is handed to collectChannel on the given scope.
        scope.collectChannel<Unit> { timers.remove(key.key) }
    }

    private fun updateTimer(key: TimerKey, newTimer: TimerState) {
        // Setting the value of an existing flow, rather than replacing the flow, keeps current
        // observers subscribed.
        val timer = timers[key.key]?.apply { value = newTimer } ?: MutableStateFlow(newTimer)
        if (timers[key.key] == null) timers[key.key] = timer
    }

    // Frozen timer state that emits its remaining time once.
    private class TimerSnapshot(
        private val elapsedMillis: Duration,
        val timeProvider: DateTimeProvider
    ) : TimerState {

        /**
         * Fixed, whatever duration the frozen timer had.
         */
        private val durationMillis = TIMEOUT_IN_MILLIS

        override fun observeTicks(): Flow<Duration> = flow { emit(getRemainingMillis()) }

        override fun getRemainingMillis(): Duration = elapsedMillis
        override fun getDurationMillis(): Duration = durationMillis
    }
}
