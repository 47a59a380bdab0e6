/*
 * Loads sent BLIK transfer requests in pages of 10. Each page call wraps the paginator in a list
 * request and passes the constructor's pendingOnly flag beside it to the API service.
 */
package pl.dorlelor.square.app.feature.blik.usecase

import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestListResponse
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestListRequest
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService

class GetSentTransferRequestsUseCase(
    private val repository: BlikApiService,
    private val pendingOnly: Boolean
) : PaginatedUseCase<BlikSentTransferRequestListResponse>(pageSize = 10) {

    override suspend fun loadPage(paginator: Paginator): BlikSentTransferRequestListResponse {
        // The flag travels as a separate argument and is fixed for the life of the instance, so
        // every page uses the same filter.
        return repository.getSentTransfers(
            BlikSentTransferRequestListRequest(
                paginator = paginator,
            ),
            pendingOnly
        )
    }
}
