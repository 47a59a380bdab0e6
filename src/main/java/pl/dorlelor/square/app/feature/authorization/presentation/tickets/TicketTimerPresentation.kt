/*
 * Shows a ticket functionality confirmation that an expiry timer can cut short. Once the
 * presentation is stacked, it watches the timer stored for the merchant. When a tick reaches zero,
 * it writes an effect that swaps in a result presenter for a rejected ticket. Without a merchant
 * id there is no key and no watching.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.tickets

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.repository.timer.TimerKey
import pl.dorlelor.square.app.common.repository.timer.TimerRepository
import pl.dorlelor.square.app.common.repository.timer.TimerState
import pl.dorlelor.square.app.di.processauthorization.AuthorizationProcessFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.base.AbstractOperationPresentation
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationEffect
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository
import pl.dorlelor.square.app.feature.tickets.TicketsException
import pl.dorlelor.square.lib.ValueSupplier

class TicketTimerPresentation(
    operationType: FeatureAction.TicketAction.TicketFunctionalities,
    operationResult: ConfirmationResult.PendingConfirmation,
    private val presentationFactory: ValueSupplier<*>,
    confirmOperationUseCase: PostprocessedUseCase,
    coroutineScope: CoroutineScope,
    confirmationsRepository: ConfirmationRepository,
    private val processResultActionHandler: ProcessResultActionHandler,
    private val timerRepository: TimerRepository,
) : AbstractOperationPresentation(
    operationType = operationType,
    operationResult = operationResult,
    presentationFactory = presentationFactory,
    confirmOperationUseCase = confirmOperationUseCase,
    coroutineScope = coroutineScope,
    confirmationsRepository = confirmationsRepository,
    processResultActionHandler = processResultActionHandler,
) {

    /**
     * Keyed by merchant id rather than by purchase session.
     */
    private val timerKey = operationType.idMerchant?.let { TimerKey.TicketExpire(it) }

    private fun createProcessAuthorization(): ProcessResultPresenter {

        // Builds a new presenter on each call; the cast throws ClassCastException if the factory
        // supplies another type.
        return (presentationFactory.get() as AuthorizationProcessFactory).createPresenter(
            ConfirmationResult.CompletedResult(TicketsException.TicketsRejected),
            processResultActionHandler,
        )
    }

    override fun onStack(scope: CoroutineScope) {
        // The watch is launched after the base setup, in the given scope, so it ends when that
        // scope is cancelled. transformLatest switches to the ticks of each new timer state and
        // drops the old ones. With ticks of 3s, 2s, 1s and 0, only the zero passes the filter,
        // giving one rejected effect. If observe returns null, the safe calls skip the whole
        // chain.
        super.onStack(scope)

        // Once the timer runs out, the rejected result is shown.
        timerKey?.let { key ->
            timerRepository.observe(key)
                ?.transformLatest { emitAll((it as TimerState).observeTicks()) }
                ?.filter { it == Duration.ZERO }
                ?.onEach { getTheme().writeCurrent(AuthorizationEffect.PresentationEffect(createProcessAuthorization())) }
                ?.launchIn(scope)
        }
    }
}
