/*
 * Builds the presentation objects for an authorization flow of one fixed feature action. A
 * completed confirmation always gets the same kind of presenter, whatever the action. A pending
 * confirmation gets a screen chosen by the action's type: ticket purchases, ticket
 * functionalities, or a default processor for everything else. The constructor holds the
 * dependencies that every variant shares. Each screen also receives a supplier that returns this
 * factory, so the screen can ask it for further presenters or screens later.
 */
package pl.dorlelor.square.app.di.processauthorization

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.repository.timer.TimerRepository
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationScreen
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationOperationHandler
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationResultProcessor
import pl.dorlelor.square.app.feature.authorization.presentation.tickets.TicketLockPresentation
import pl.dorlelor.square.app.feature.authorization.presentation.tickets.TicketTimerPresentation
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository
import pl.dorlelor.square.app.feature.tickets.repository.TicketPurchaseRepository
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier

/**
 * Open so it can be subclassed. The ticket-related parameters are used only by the two ticket
 * builders below; the default path never touches them.
 */
open class ProcessAuthorizationFactory(
    private val operationType: FeatureAction,
    private val confirmOperationUseCase: PostprocessedUseCase,
    private val confirmationsRepository: ConfirmationRepository,
    private val coroutineScope: CoroutineScope,
    //ticketConfirmation dependencies
    private val timerRepository: TimerRepository,
    private val ticketsRepository: TicketPurchaseRepository,
    private val eventRepository: EventBus,
    private val dateTimeProvider: DateTimeProvider,
) : AuthorizationProcessFactory {

    /**
     * The operation type is passed through unchanged, so the handler, not this factory, decides
     * how each action's result is shown.
     */
    override fun createPresenter(
        operationStatus: ConfirmationResult.CompletedResult,
        processResultActionHandler: ProcessResultActionHandler,
    ): ProcessResultPresenter {
        return AuthorizationOperationHandler(operationType, operationStatus, processResultActionHandler)
    }

    /**
     * The returned screen is bound to the pending confirmation and to the handler given here, not
     * to any earlier call.
     */
    override fun createRouter(
        operationResult: ConfirmationResult.PendingConfirmation,
        processResultActionHandler: ProcessResultActionHandler,
    ): AuthorizationScreen {
        // Smart casts work here because operationType is a private val, so the narrowed type can
        // be passed straight to the ticket builders. Any action that is neither of the two ticket
        // cases, including other ticket action types, falls to the default branch.
        return when (operationType) {
            is FeatureAction.TicketAction.TicketPurchase -> {
                createTicketsPresentation(
                    operationResult = operationResult,
                    processResultActionHandler = processResultActionHandler,
                    ticketPurchase = operationType
                )
            }

            is FeatureAction.TicketAction.TicketFunctionalities -> {
                createTicketDetailsPresentation(
                    operationResult = operationResult,
                    processResultActionHandler = processResultActionHandler,
                    ticketFunctionalities = operationType
                )
            }

            else -> {
                createDefaultPresentation(
                    operationResult = operationResult,
                    processResultActionHandler = processResultActionHandler,
                )
            }
        }
    }

    /**
     * Besides the shared confirmation dependencies, this needs only the action, the pending result
     * and the handler.
     */
    private fun createDefaultPresentation(
        operationResult: ConfirmationResult.PendingConfirmation,
        processResultActionHandler: ProcessResultActionHandler,
    ) = AuthorizationResultProcessor(
        operationType = operationType,
        operationResult = operationResult,
        presentationFactory = ValueSupplier { this },
        confirmOperationUseCase = confirmOperationUseCase,
        coroutineScope = coroutineScope,
        confirmationsRepository = confirmationsRepository,
        processResultActionHandler = processResultActionHandler
    )

    /**
     * Ticket purchases are the only variant that gets the tickets repository, the event bus and
     * the date-time provider on top of the timer.
     */
    private fun createTicketsPresentation(
        operationResult: ConfirmationResult.PendingConfirmation,
        ticketPurchase: FeatureAction.TicketAction.TicketPurchase,
        processResultActionHandler: ProcessResultActionHandler,
    ) = TicketLockPresentation(
        operationType = ticketPurchase,
        operationResult = operationResult,
        presentationFactory = ValueSupplier { this },
        confirmOperationUseCase = confirmOperationUseCase,
        coroutineScope = coroutineScope,
        confirmationsRepository = confirmationsRepository,
        processResultActionHandler = processResultActionHandler,
        timerRepository = timerRepository,
        ticketsRepository = ticketsRepository,
        eventRepository = eventRepository,
        dateTimeProvider = dateTimeProvider
    )

    /**
     * Gets the timer repository but not the tickets repository, the event bus or the date-time
     * provider.
     */
    private fun createTicketDetailsPresentation(
        operationResult: ConfirmationResult.PendingConfirmation,
        processResultActionHandler: ProcessResultActionHandler,
        ticketFunctionalities: FeatureAction.TicketAction.TicketFunctionalities
    ) = TicketTimerPresentation(
        operationType = ticketFunctionalities,
        operationResult = operationResult,
        presentationFactory = ValueSupplier { this },
        confirmOperationUseCase = confirmOperationUseCase,
        coroutineScope = coroutineScope,
        confirmationsRepository = confirmationsRepository,
        processResultActionHandler = processResultActionHandler,
        timerRepository = timerRepository
    )
}
