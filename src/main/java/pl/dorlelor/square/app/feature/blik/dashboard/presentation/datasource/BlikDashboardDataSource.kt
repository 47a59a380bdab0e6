/*
 * Tracks the dashboard state of one BLIK ticket and publishes it as DashboardState values that
 * visibleStateSupplier exposes. The lifecycle drives the work. The stack scope records when a
 * summary transaction becomes active. Each visible scope resolves one state, clears that flag and,
 * if the ticket is still counting down, polls the repository every second. updateState both
 * publishes a value and records it in currentState, which the visible pass reads to choose between
 * re-checking the ticket and showing an error.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.datasource

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.createIndexedState
import pl.dorlelor.square.app.common.domain.pollUntil
import pl.dorlelor.square.app.common.domain.publish
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.transaction.TransactionRegistry
import pl.dorlelor.square.app.common.transaction.TransactionType
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.model.DashboardState
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.utils.remainingSeconds
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketRequest
import pl.dorlelor.square.app.feature.blik.domain.ticket.TicketState
import pl.dorlelor.square.app.feature.blik.repository.BlikTicketApi
import pl.dorlelor.square.app.feature.blik.usecase.BlikTicketData
import pl.dorlelor.square.lib.DateTimeProvider

internal class BlikDashboardDataSource(
    lifecycle: Lifecycle,
    private val dateTimeProvider: DateTimeProvider,
    private val currentBlikTicket: BlikTicketData,
    private val ticketRepo: BlikTicketApi,
    private val transactionService: TransactionRegistry,
) {

    private val state = createIndexedState<DashboardState>()

    /**
     * Starts from whether the summary transaction is already active at construction.
     * attachStackScope can set it to true, and each visible pass resets it to false after
     * publishing its state.
     */
    private var summaryActive =
        transactionService.activeTransactions.contains(TransactionType.BLIK_TRANSACTION_SUMMARY)

    private val ticketId = currentBlikTicket.response.ticketId

    /**
     * Only recorded, not published, so the first visible pass takes the countdown branch and
     * checks the ticket.
     */
    private var currentState: DashboardState = DashboardState.CountdownState(getRemainingTime())

    /**
     * Null values held by the indexed state are dropped, so collectors only receive states passed
     * through updateState.
     */
    val visibleStateSupplier = ValidationStateSource { state.flow.filterNotNull() }

    init {
        lifecycle.onStack.attach(::attachStackScope)
        lifecycle.onVisible.attach(::attachVisibleScope)
    }

    private fun attachStackScope(scope: CoroutineScope) {
        // Only true emissions change the flag. A later false emission leaves it set until the next
        // visible pass clears it.
        transactionService.observe(TransactionType.BLIK_TRANSACTION_SUMMARY)
            .filter { it }
            .onEach { summaryActive = true }
            .launchIn(scope)
    }

    /**
     * Each time the screen becomes visible, only a countdown re-checks the ticket. Any other
     * earlier state shows as ErrorResponseState. An error or failure found while a summary
     * transaction was active also becomes a plain ErrorResponseState. Started undispatched, so that
     * replacement is published before the chains attached after this source collect the earlier state.
     */
    private fun attachVisibleScope(scope: CoroutineScope): Job = scope.launch(start = CoroutineStart.UNDISPATCHED) {
        val state = when {
            currentState is DashboardState.CountdownState -> {
                when (val state = checkTicketState()) {
                    is DashboardState.ErrorResponseState,
                    is DashboardState.Failure -> if (summaryActive) DashboardState.ErrorResponseState() else state
                    else -> state
                }
            }

            else -> DashboardState.ErrorResponseState()
        }
        updateState(state)
        summaryActive = false
        // Polling runs only while the resolved state is still a countdown, so ticket results and
        // errors end the visible pass.
        if (currentState is DashboardState.CountdownState) {
            pollState()
        }
    }

    private fun getRemainingTime(): Duration {
        return currentBlikTicket.remainingSeconds(dateTimeProvider)
    }

    private suspend fun checkTicketState(): DashboardState {
        return try {
            val ticketState = ticketRepo.checkTicket(BlikCheckTicketRequest(ticketId = ticketId))
            when {
                // An Empty ticket has no result yet. With 12 seconds left it yields
                // CountdownState(12s), and once the remaining time is zero it yields
                // ErrorResponseState.
                ticketState is TicketState.Empty -> if (getRemainingTime() == Duration.ZERO) DashboardState.ErrorResponseState() else DashboardState.CountdownState(
                    getRemainingTime()
                )

                else -> DashboardState.TicketState(ticketState)
            }
        } catch (exception: ApiException) {
            // An expired ticket gives a plain error state. A ticket generated on another device
            // keeps its error code for the screen, and any other API error becomes Failure.
            when (exception.errorResponse.resolveErrorCode()) {
                ErrorResponse.ErrorCode.BLIK_TICKED_EXPIRED -> DashboardState.ErrorResponseState()

                ErrorResponse.ErrorCode.BLIK_TICKED_GENERATED_ON_ANOTHER_DEVICE ->
                    DashboardState.ErrorResponseState(exception.errorResponse.resolveErrorCode())

                else -> DashboardState.Failure(exception)
            }
        } catch (ex: Exception) {
            // Any other exception is handled like an Empty ticket: the countdown continues until
            // the remaining time reaches zero.
            if (getRemainingTime() == Duration.ZERO) DashboardState.ErrorResponseState() else DashboardState.CountdownState(getRemainingTime())
        }
    }

    private suspend fun pollState() {
        try {
            // The remaining time at the start bounds the polling, and every tick re-checks the
            // ticket and publishes the result. Exceptions are swallowed, so the visible-scope job
            // simply ends.
            pollUntil(
                remainingSeconds = getRemainingTime(),
                interval = 1.seconds,
                isLoading = { it !is DashboardState.CountdownState },
            ) {
                checkTicketState().also { updateState(it) }
            }
        } catch (ignored: Exception) {
        }
    }

    private fun updateState(value: DashboardState) {
        state.publish(value)
        // Set after publishing, so attachVisibleScope and the polling loop both see the latest
        // state.
        currentState = value
    }

}
