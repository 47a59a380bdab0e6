/*
 * Loads BLIK cheques in pages of 10, using the outgoing flag twice. Before each page request, it
 * publishes an event on the event bus whose type depends on outgoing. The same flag then becomes
 * the request's archive flag.
 */
package pl.dorlelor.square.app.feature.blik.usecase

import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.feature.blik.domain.cheques.GetBlikChequesResponse
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.blik.domain.cheques.GetBlikChequesRequest
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService

class GetBlikChequesUseCase(
    private val repository: BlikApiService,
    private val eventRepository: EventBus,
    private val outgoing: Boolean
) : PaginatedUseCase<GetBlikChequesResponse>(pageSize = 10) {

    override suspend fun loadPage(paginator: Paginator): GetBlikChequesResponse {
        // outgoing true publishes TransferCanceled, and outgoing false publishes TransferFailed.
        // The event goes out before getCheques is called, so it fires on every page load even when
        // the request then throws.
        if (outgoing) {
            eventRepository.publish(
                EventBusEvent.TransferEvent.TransferCanceled
            )
        } else {
            eventRepository.publish(
                EventBusEvent.TransferEvent.TransferFailed
            )
        }
        // isArchive takes the outgoing value, so outgoing = true asks for archived cheques and
        // false for non-archived ones.
        return repository.getCheques(
            GetBlikChequesRequest(
                isArchive = outgoing,
                paginator = paginator,
            )
        )
    }
}
