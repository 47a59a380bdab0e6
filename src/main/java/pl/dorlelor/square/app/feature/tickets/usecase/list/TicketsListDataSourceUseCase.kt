/*
 * Builds the ticket list from the purchased tickets alone, so isArchivedTicketsAvailable is always
 * false. The offline flag from fetchPurchasedTickets sets isOfflineMode and also decides whether
 * the time comes from the server or from the device clock.
 */
package pl.dorlelor.square.app.feature.tickets.usecase.list

import pl.dorlelor.square.app.common.repository.storage.StorageRepository
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.tickets.repository.UserLockRepository

class TicketsListDataSourceUseCase(
    repository: UserLockRepository,
    mobileProfileRepository: MobileProfileDataSource,
    storage: StorageRepository
) : BaseTicketsListUseCase(repository, mobileProfileRepository, storage) {

    override suspend fun loadTicketsList(): TicketsListCombinedResponse {
        val data = fetchPurchasedTickets()
        return TicketsListCombinedResponse(
            purchasedTickets = data.first,
            isArchivedTicketsAvailable = false,
            serverTime = getTimeResponse(data.second),
            isOfflineMode = data.second
        )
    }
}
