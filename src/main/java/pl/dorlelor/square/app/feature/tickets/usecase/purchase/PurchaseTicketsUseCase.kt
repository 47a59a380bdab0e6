package pl.dorlelor.square.app.feature.tickets.usecase.purchase

import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.tickets.repository.TicketPurchaseRepository

class PurchaseTicketsUseCase(
    private val ticketsRepository: TicketPurchaseRepository,
    postprocessor: AuthorizationPostProcessor
) : PostprocessedUseCase<TicketPurchaseUseCaseParams, Any>(postprocessor) {

    /**
     * Null params throw NullPointerException instead of giving a result. Only model reaches the
     * repository; the other fields feed authorization.
     */
    override suspend fun doExecute(params: TicketPurchaseUseCaseParams?) = ticketsRepository.purchaseTickets(params!!.model)
}
