/*
 * Loads received BLIK transfer requests in pages of 10. It passes the paginator inside the list
 * request and the pendingOnly flag fixed at construction as a separate argument to the API
 * service.
 */
package pl.dorlelor.square.app.feature.blik.usecase

import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferRequestListResponse
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferRequestListRequest
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService

class GetReceivedTransferRequestsUseCase(
    private val repository: BlikApiService,
    private val pendingOnly: Boolean
) : PaginatedUseCase<BlikReceivedTransferRequestListResponse>(pageSize = 10) {

    override suspend fun loadPage(paginator: Paginator): BlikReceivedTransferRequestListResponse {
        // pendingOnly is not part of the request object, so every page from one instance uses the
        // same filter, and changing it needs a new use case.
        return repository.getReceivedTransfers(
            BlikReceivedTransferRequestListRequest(
                paginator = paginator,
            ),
            pendingOnly
        )
    }
}
