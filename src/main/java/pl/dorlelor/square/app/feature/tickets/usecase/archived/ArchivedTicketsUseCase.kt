/*
 * Supplies pages of archived tickets to PaginatedUseCase, which is constructed with 25, by asking
 * the repository for each requested page with no login. The result is cast to ArchiveTickets, so
 * any other result type fails with ClassCastException.
 */
package pl.dorlelor.square.app.feature.tickets.usecase.archived

import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.tickets.ArchiveTickets
import pl.dorlelor.square.app.feature.tickets.repository.TicketRepository

class ArchivedTicketsUseCase(
    private val repository: TicketRepository
) : PaginatedUseCase<ArchiveTickets>(25) {

    override suspend fun loadPage(paginator: Paginator): ArchiveTickets =
        repository.fetchTicketsPage(paginator, null) as ArchiveTickets
}
