/*
 * Drives the purchase countdown from a TimerRepository shared by key. When the lifecycle's onStack
 * notifier fires, a FlowTimer of timerSeconds is registered under the key in the given scope. When
 * onVisible fires, the key's timer state is observed. Each emitted state first sets the
 * countdown's total, and its ticks then move the bar. Once the remaining time reaches zero seconds
 * or less, the form state is set to submitting.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.repository.timer.TimerKey
import pl.dorlelor.square.app.common.repository.timer.TimerRepository
import pl.dorlelor.square.app.common.repository.timer.TimerState
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.consent.presentation.code.toSecondsCeil
import pl.dorlelor.square.lib.DateTimeProvider
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class PurchaseTimerController(
    lifecycle: Lifecycle,
    timerSeconds: Int,
    private val timerBridge: PurchaseCountdown,
    private val timerRepository: TimerRepository,
    private val timerRepositoryKey: TimerKey,
    private val dateTimeProvider: DateTimeProvider,
    private val ticketsPurchaseTimerDateSource: PurchaseFormState,
) {
    /**
     * Both listeners receive the scope passed by the notifier, so the timer and its observer live
     * only as long as their scopes.
     */
    init {
        lifecycle.onStack.add { startTimer(it, timerSeconds) }
        lifecycle.onVisible.add(::attachTimerObserver)
    }

    private fun startTimer(scope: CoroutineScope, seconds: Int) {
        timerRepository.start(timerRepositoryKey, FlowTimer(seconds.seconds, dateTimeProvider), scope)
    }

    /**
     * If observe returns null for the key, the chain stops there and nothing is collected. The
     * cast to TimerState throws for any other kind of value.
     */
    private fun attachTimerObserver(scope: CoroutineScope) {
        // The remaining time at the moment a state is emitted becomes the bar's total.
        // transformLatest then cancels the previous state's tick stream, so only the newest
        // timer's ticks reach timeChanged.
        timerRepository.observe(timerRepositoryKey)
            ?.map { it as TimerState }
            ?.onEach { timerBridge.setDurationMillis(it.getRemainingMillis()) }
            ?.transformLatest { emitAll(it.observeTicks()) }
            ?.onEach(::timeChanged)
            ?.launchIn(scope)
    }

    /**
     * The bar and text are updated on every tick, including the last one.
     */
    private fun timeChanged(millisUntilTimerExpires: Duration) {
        timerBridge.updateRemaining(millisUntilTimerExpires)

        // This check runs on every tick, so setSubmitting(true) is repeated for each further tick
        // at or below zero seconds.
        if (millisUntilTimerExpires.toSecondsCeil() <= 0) {
            ticketsPurchaseTimerDateSource.setSubmitting(true)
        }
    }
}

/** A listener on the scope notifier, under the name the controller adds it by. */
private fun ChangeNotifier.add(onInit: (CoroutineScope) -> Unit) = addOnChangeListener(onInit)

/** Starting a purchase timer hands a fresh one to the repository for the key (as TicketCountdownTimer restores it). */
private fun TimerRepository.start(key: TimerKey, timer: TimerState, scope: CoroutineScope) = restore(key, timer, scope)
