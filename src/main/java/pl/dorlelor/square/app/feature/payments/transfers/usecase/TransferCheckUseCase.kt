/*
 * Runs a transfer check through the repository, reachable through the generic suspend use-case
 * interface or by a direct named call.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferCheckRepository2

/**
 * A thin wrapper where execute and checkTransfer both delegate to the repository's checkTransfer.
 */
internal class TransferCheckUseCase(
    private val transferCheckRepository: TransferCheckRepository2,
) : ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse> {

    /**
     * Both entry points share one path; nothing here catches, so repository exceptions reach the
     * caller.
     */
    override suspend fun execute(param: TransferCheckRequest): TransferCheckResponse = checkTransfer(param)

    suspend fun checkTransfer(request: TransferCheckRequest): TransferCheckResponse = transferCheckRepository.checkTransfer(request)

}
