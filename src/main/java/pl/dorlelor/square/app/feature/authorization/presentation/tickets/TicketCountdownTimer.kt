/*
 * Runs a ticket purchase countdown against a TimerRepository. Each time the scope provider hands
 * over a new coroutine scope, attach optionally restores a timer under the key and then follows
 * the stored timer's ticks in that scope. Every tick updates the bridge's countdown text. When the
 * rounded-up seconds reach zero, the job is cancelled and the bridge sends its expiry message.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.tickets

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.repository.timer.TimerKey
import pl.dorlelor.square.app.common.repository.timer.TimerRepository
import pl.dorlelor.square.app.common.repository.timer.TimerState
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.consent.presentation.code.toSecondsCeil
import pl.dorlelor.square.lib.DateTimeProvider

internal class TicketCountdownTimer(
    scopeProvider: ChangeNotifier,
    private val timerBridge: TicketMessageBridge,
    private val timerRepositoryKey: TimerKey.TicketPurchase,
    private val timerRepository: TimerRepository,
    private val initialTime: Duration?,
    private val dateTimeProvider: DateTimeProvider,
) {
    private var timerJob: Job? = null

    init {
        // attach runs on every change notification, so a new scope triggers a new restore and a
        // new collection job.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Only with a non-null initialTime is a fresh FlowTimer passed to restore; without it,
        // attach relies on whatever the repository already holds under the key.
        initialTime?.let {
            val timer = FlowTimer(it, dateTimeProvider)
            timerRepository.restore(timerRepositoryKey, timer, scope)
        }
        val timer = timerRepository.observe(timerRepositoryKey)
        // observe may return null, in which case no job is started and timerJob keeps its previous
        // value.
        timer?.let {
            // flatMapLatest drops the tick flow of an older timer state once a newer state is
            // emitted, and launchIn ties the job to the given scope.
            timerJob = it
                .flatMapLatest { state -> (state as TimerState).observeTicks() }
                .onEach(::timeChanged)
                .launchIn(scope)
        }
    }

    // Once the countdown runs out, stop observing and show the expiry message.
    private fun timeChanged(time: Duration) {
        timerBridge.updateCountdown(time)
        // Rounding up keeps, for example, 0.4s showing as one second, so expiry fires only at zero
        // or below.
        if (time.toSecondsCeil() <= 0) {
            cancel()
            timerBridge.sendCurrentMessage()
        }
    }

    /**
     * Stops only the job stored by the latest attach.
     */
    fun cancel() {
        timerJob?.cancel()
    }
}
