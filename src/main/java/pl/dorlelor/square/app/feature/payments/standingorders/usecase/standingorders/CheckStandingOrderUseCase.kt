/*
 * Suspending use case that passes the check request unchanged to the standing-orders repository
 * and returns Unit, so any result or failure comes only from that repository call.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.usecase.standingorders

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.payments.standingorders.CheckStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.standingorders.repository.StandingOrdersRepository

class CheckStandingOrderUseCase(
    private val repository: StandingOrdersRepository
) : ParamSuspendUseCase<CheckStandingOrderRequest, Unit> {
    override suspend operator fun invoke(input: CheckStandingOrderRequest) {
        repository.checkStandingOrder(input)
    }
}
