/*
 * Builds the ticket list like the data-source variant, but also reports whether any archived
 * ticket exists by requesting at most one archived ticket. The steps run in order: purchased
 * tickets, then the archive probe, then the time.
 */
package pl.dorlelor.square.app.feature.tickets.usecase.list

import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.repository.storage.StorageRepository
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.tickets.ArchiveTickets
import pl.dorlelor.square.app.feature.tickets.repository.TicketRepository

class TicketsListUseCase(
    private val repository: TicketRepository,
    mobileProfileRepository: MobileProfileDataSource,
    storage: StorageRepository
) : BaseTicketsListUseCase(repository, mobileProfileRepository, storage) {

    override suspend fun loadTicketsList(): TicketsListCombinedResponse {
        val data = fetchPurchasedTickets()
        // The archive probe runs only when the purchased tickets came from the network. With
        // cached data (data.second = true) no archive request is made and the flag is false. An
        // exception from the probe is not caught here and fails the whole load.
        val lastTicket = when {
            data.second -> false
            else -> fetchArchivedTickets().archivedTickets.isNotEmpty()
        }
        return TicketsListCombinedResponse(
            purchasedTickets = data.first,
            isArchivedTicketsAvailable = lastTicket,
            serverTime = getTimeResponse(data.second),
            isOfflineMode = data.second
        )
    }

    /**
     * A page with limit 1 is enough to tell whether the archive is empty; the null login matches
     * what ArchivedTicketsUseCase sends.
     */
    private suspend fun fetchArchivedTickets(): ArchiveTickets =
        repository.fetchTicketsPage(Paginator(limit = 1, page = 1), null) as ArchiveTickets
}
