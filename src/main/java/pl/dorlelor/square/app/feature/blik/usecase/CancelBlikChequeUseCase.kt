package pl.dorlelor.square.app.feature.blik.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService

/**
 * Cancels one active cheque: the repository's by-code DELETE call (getChequeDetails), the only
 * cheque call that removes one.
 */
class CancelBlikChequeUseCase(
    private val repository: BlikApiService,
) : ParamSuspendUseCase<CancelBlikChequeRequest, Unit> {
    override suspend fun execute(params: CancelBlikChequeRequest) = repository.getChequeDetails(params.chequeId)
}
