/*
 * Submits transfer details to the repository and returns the resulting transfer info, also usable
 * as a generic suspend use case.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferInfoRepository2

/**
 * A thin wrapper where execute and loadTransferInfo both delegate to submitTransferInfo.
 */
internal class TransferInfoUseCase(
    private val transferInfoRepository: TransferInfoRepository2
) : ParamSuspendUseCase<TransferDetails, TransferInfo> {

    /**
     * Routing through loadTransferInfo keeps one path, so a change there applies to both callers;
     * nothing is caught here.
     */
    override suspend fun execute(param: TransferDetails): TransferInfo = loadTransferInfo(param)

    suspend fun loadTransferInfo(info: TransferDetails): TransferInfo = transferInfoRepository.submitTransferInfo(info)

}
