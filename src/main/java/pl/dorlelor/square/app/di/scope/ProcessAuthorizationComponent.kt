/*
 * Creates one ProcessAuthorizationFactory eagerly from its constructor arguments and returns that
 * same instance on every processAuthorization call. Callers therefore share one factory, with its
 * operation type and dependencies, for the life of the component.
 */
package pl.dorlelor.square.app.di.scope

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.repository.timer.TimerRepository
import pl.dorlelor.square.app.di.processauthorization.ProcessAuthorizationFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository
import pl.dorlelor.square.app.feature.tickets.repository.TicketPurchaseRepository
import pl.dorlelor.square.lib.DateTimeProvider

class ProcessAuthorizationComponent(
    operationType: FeatureAction,
    confirmOperationUseCase: PostprocessedUseCase,
    confirmationsRepository: ConfirmationRepository,
    coroutineScope: CoroutineScope,
    timerRepository: TimerRepository,
    ticketsRepository: TicketPurchaseRepository,
    eventRepository: EventBus,
    dateTimeProvider: DateTimeProvider,
) {
    /**
     * The arguments are passed by position, in the order of the factory's constructor.
     */
    private val component =
        ProcessAuthorizationFactory(
            operationType,
            confirmOperationUseCase,
            confirmationsRepository,
            coroutineScope,
            timerRepository,
            ticketsRepository,
            eventRepository,
            dateTimeProvider
        )

    /**
     * Returns the instance built at construction; it never makes a new one.
     */
    fun processAuthorization(): ProcessAuthorizationFactory {
        return component
    }
}
