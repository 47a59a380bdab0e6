/*
 * Shows the confirmation step of a ticket purchase and ties a countdown, keyed by the purchase
 * session, to it. The timer starts after the base wait for confirmation, and stops when the
 * operation fails or the keyboard is hidden. Cancelling is rerouted away from the base handling to
 * a task that posts a ticket-cancelled event, sets the merchant's lock type to PIN and then writes
 * the cancel effect. The screen model is taken once from the lock presenter built at construction.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.tickets

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.repository.timer.TimerKey
import pl.dorlelor.square.app.common.repository.timer.TimerRepository
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessAuthorizationModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.base.AbstractOperationPresentation
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationEffect
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository
import pl.dorlelor.square.app.feature.tickets.CheckUserLockResponse
import pl.dorlelor.square.app.feature.tickets.repository.TicketPurchaseRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier

class TicketLockPresentation(
    private val operationType: FeatureAction.TicketAction.TicketPurchase,
    operationResult: ConfirmationResult.PendingConfirmation,
    presentationFactory: ValueSupplier<*>,
    confirmOperationUseCase: PostprocessedUseCase,
    coroutineScope: CoroutineScope,
    confirmationsRepository: ConfirmationRepository,
    processResultActionHandler: ProcessResultActionHandler,
    private val timerRepository: TimerRepository,
    private val ticketsRepository: TicketPurchaseRepository,
    private val eventRepository: EventBus,
    private val dateTimeProvider: DateTimeProvider,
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
     * The key comes from the purchase session id, so each ticket purchase gets its own timer. The
     * same key is used to start, cancel and present the countdown.
     */
    private val timerKey = TimerKey.TicketPurchase(operationType.request.idSession)

    /**
     * Built during construction from base-class members, which already exist because the
     * superclass constructor runs first. It must stay below timerKey: property initializers run in
     * declaration order, so if it were moved above, the presenter would get a null key.
     */
    private val lockPresenter =
        TicketConfirmationPresenter(
            lifecycle = lifecycle,
            messageMapper = getConfirmationLabels(),
            timerRepositoryKey = timerKey,
            timerRepository = timerRepository,
            modelMapper = formState,
            confirmation = getConfirmationFlow(),
            action = getTheme(),
            additionalFunctionalities = operationType.additionalFunctionalities,
            dateTimeProvider = dateTimeProvider,
        )

    /**
     * Read once here; getModel returns this same reference every time rather than asking the
     * presenter again.
     */
    private val presentation: ProcessAuthorizationModel = lockPresenter.state

    override suspend fun onOperationFailed(e: Exception) {
        super.onOperationFailed(e)
        // Runs after the base failure handling and cancels under the same key that
        // awaitConfirmation starts.
        timerRepository.cancel(timerKey)
    }

    override suspend fun awaitConfirmation() {
        super.awaitConfirmation()
        // Starts only once the base wait has returned; onOperationFailed cancels it under the same
        // key.
        timerRepository.start(timerKey)
    }

    override fun createAdapter(action: Placeholder): AuthorizationEffect {
        // Only the cancel action is intercepted; every other action keeps the base mapping.
        return when (action) {
            is AuthorizationAction.CancelAction -> startLockFlow()
            else -> super.createAdapter(action)
        }
    }

    // On cancel, the ticket is locked with a PIN before the process is closed.
    private fun startLockFlow(): AuthorizationEffect.ActionEffect {
        return AuthorizationEffect.ActionEffect(
            action = GuardedTask {
                eventRepository.post(EventBusEvent.TicketEvent.TicketCancelled)
                ticketsRepository.updateLockType(operationType.idMerchant, CheckUserLockResponse.LockType.PIN)
                // Written last, so the cancel effect follows the event and the lock update.
                theme.writeCurrent(AuthorizationEffect.CancelEffect)
            }
        )
    }

    override fun hideKeyboard() {
        // Stops the presenter's own timer object directly, not through timerRepository, before the
        // base handling.
        lockPresenter.timer.cancel()
        super.hideKeyboard()
    }

    override fun getModel(): ProcessAuthorizationModel = presentation
}
