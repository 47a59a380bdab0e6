package pl.dorlelor.square.app.feature.payments.transfers.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferCheckRepository2

/**
 * A thin wrapper where execute and checkTransfer both delegate to the repository's checkTransfer.
 * A null result reaches the caller unchanged.
 */
internal class TransferCheckUseCase(
    private val transferCheckRepository: TransferCheckRepository2,
) : ParamSuspendUseCase<TransferCheckRequest, TransferRecipientCheck?> {

    override suspend fun execute(param: TransferCheckRequest): TransferRecipientCheck? = checkTransfer(param)

    suspend fun checkTransfer(request: TransferCheckRequest): TransferRecipientCheck? = transferCheckRepository.checkTransfer(request)

}
