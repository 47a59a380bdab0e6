package pl.dorlelor.square.app.feature.blik.dashboard.presentation.datasource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Instant
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.model.DashboardState
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * Publishes the time left until endTime, capped at maxSeconds. It reads zero whenever the
 * dashboard is not in a countdown state.
 */
class CountdownDataSource(
    scopeProvider: ChangeNotifier,
    private val endTime: Instant,
    private val dateTimeProvider: DateTimeProvider,
    private val maxSeconds: Int,
    private val ticketStatus: ValidationStateSource
) {
    /**
     * Seeded at construction, so collectors get a clamped value before any scope is attached.
     */
    private val remainingTime = MutableStateFlow(calculateRemainingDuration())
    val remainingTimeProvider: ValidationStateSource = object : ValidationStateSource {
        override fun getValidationState(): Flow<Duration> = remainingTime
    }

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Create a FlowTimer that provides a flow of durations over time.
        val timerFlow = FlowTimer(calculateRemainingDuration(), dateTimeProvider).observeTicks()
        // Combine the ticker flow with the TicketStatus validation state flow.
        timerFlow.combine(ticketStatus.validationState) { duration, ticketStatusState ->
            // If the ticket status is not CountdownState, set remaining time to zero,
            // otherwise, use the timer's duration.
            when (ticketStatusState) {
                // Runs on either a tick or a status change. Leaving the countdown state forces
                // zero even while the timer keeps ticking.
                !is DashboardState.CountdownState -> remainingTime.tryEmit(Duration.ZERO)
                else -> remainingTime.tryEmit(duration)
            }
        }.launchIn(scope)
    }

    /**
     * inWholeSeconds truncates. With maxSeconds 60, 90.7 s left gives 60 s, 2.9 s gives 2 s, and
     * an endTime already passed gives 0.
     */
    private fun calculateRemainingDuration(): Duration {
        // Calculate the remaining whole seconds until the end time.
        val remainingSeconds =
            (endTime - dateTimeProvider.instant).inWholeSeconds.toInt()
                // Ensure remaining seconds are between 0 and maxSeconds.
                .coerceAtMost(maxSeconds)
                .coerceAtLeast(0)

        // Convert remaining seconds to a duration.
        val seconds = remainingSeconds.seconds

        return seconds
    }
}
