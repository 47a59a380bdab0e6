package pl.dorlelor.square.app.feature.tickets.usecase.purchase

import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.tickets.repository.TicketPurchaseRepository

class PurchaseTicketsUseCase(
    private val ticketsRepository: TicketPurchaseRepository,
    postprocessor: AuthorizationPostProcessor
) : PostprocessedUseCase(postprocessor) {

    /**
     * params must be a TicketPurchaseUseCaseParams, or the cast throws. Only model reaches the
     * repository; the other fields feed authorization.
     */
    override suspend fun fetch(params: AuthorizationProvider) =
        ticketsRepository.purchaseTickets((params as TicketPurchaseUseCaseParams).model) as ConfirmationResult
}
