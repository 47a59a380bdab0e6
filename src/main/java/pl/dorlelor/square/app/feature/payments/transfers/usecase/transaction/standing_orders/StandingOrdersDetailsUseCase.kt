package pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.standing_orders

import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetailsRequest
import pl.dorlelor.square.app.feature.payments.standingorders.repository.StandingOrdersRepository

class StandingOrdersDetailsUseCase(
    private val standingOrdersRepository: StandingOrdersRepository
) : ParamSuspendUseCase<StandingOrdersSupplyingAccountParams, Any> {

    override suspend fun execute(param: StandingOrdersSupplyingAccountParams): Any =
        fetchDetails(param)

    /**
     * Always requests page 1 with a limit of 5 in the RECIPIENT direction, so only the account
     * differs between calls. The whole Account object is passed as accountId.
     */
    suspend fun fetchDetails(
        params: StandingOrdersSupplyingAccountParams
    ): Any = standingOrdersRepository.getStandingOrderDetails(
        body = StandingOrdersDetailsRequest(
            accountId = params.accountID,
            direction = StandingOrdersDetailsRequest.Direction.RECIPIENT,
            paginator = Paginator(
                limit = 5,
                page = 1
            )
        )
    )
}
