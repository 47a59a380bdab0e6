/*
 * Keeps the dependencies shared across authorizations and makes a new component for each feature
 * action. The event bus is taken from the provider's global bus, and this happens inside
 * createComponent, not at construction.
 */
package pl.dorlelor.square.app.di.scope

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.repository.timer.TimerRepository
import pl.dorlelor.square.app.di.EventBusProvider
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository
import pl.dorlelor.square.app.feature.tickets.repository.TicketPurchaseRepository
import pl.dorlelor.square.lib.DateTimeProvider

class ProcessAuthorizationComponentFactory(
    private val confirmOperationUseCase: PostprocessedUseCase,
    private val confirmationsRepository: ConfirmationRepository,
    private val coroutineScope: CoroutineScope,
    private val timerRepository: TimerRepository,
    private val ticketsRepository: TicketPurchaseRepository,
    private val eventRepositoryFactory: EventBusProvider,
    private val dateTimeProvider: DateTimeProvider,
) {
    /**
     * Each call builds a new component and so a new factory; two calls with the same operation
     * type share nothing but the injected dependencies.
     */
    fun createComponent(
        operationType: FeatureAction
    ): ProcessAuthorizationComponent {
        return ProcessAuthorizationComponent(
            operationType,
            confirmOperationUseCase,
            confirmationsRepository,
            coroutineScope,
            timerRepository,
            ticketsRepository,
            eventRepositoryFactory.getGlobalEventBus(),
            dateTimeProvider
        )
    }
}
