/*
 * Paged loading of standing-order details: the shared base class, built here with the argument 10,
 * drives paging and calls loadPage with each paginator.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.usecase.standingorders

import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetailsRequest
import pl.dorlelor.square.app.feature.payments.standingorders.repository.StandingOrdersRepository

class StandingOrdersDetailsPagingUseCase(
    private val repository: StandingOrdersRepository,
    private val request: StandingOrdersDetailsRequest
) : PaginatedUseCase<StandingOrdersDetails>(10) {
    /**
     * Each page copies the stored request and replaces only its paginator, so the injected request
     * stays the same and every page keeps its other fields.
     */
    override suspend fun loadPage(paginator: Paginator): StandingOrdersDetails {
        return repository.getStandingOrderDetails(
            request.copy(
                paginator = paginator
            )
        )
    }
}
