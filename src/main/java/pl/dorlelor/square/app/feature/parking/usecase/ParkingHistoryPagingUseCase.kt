/*
 * Loads parking history one page at a time, with the page size of ten set in the base class. Each
 * loadPage call copies the fixed base request with the given paginator and asks the repository for
 * that page.
 */
package pl.dorlelor.square.app.feature.parking.usecase

import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryRequest
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryResponse
import pl.dorlelor.square.app.feature.parking.repository.ParkingRepositoryFacade

class ParkingHistoryPagingUseCase(
    private val parkingHistoryRequest: ParkingHistoryRequest,
    private val parkingRepository: ParkingRepositoryFacade
) : PaginatedUseCase<ParkingHistoryResponse>(pageSize = 10) {

    /**
     * copy keeps the base request's other fields and replaces only the paginator, so the stored
     * request is never changed and pages differ only in their paginator.
     */
    override suspend fun loadPage(paginator: Paginator): ParkingHistoryResponse {
        return parkingRepository.getParkingHistory(
            parkingHistoryRequest.copy(paginator = paginator)
        ) as ParkingHistoryResponse
    }
}
