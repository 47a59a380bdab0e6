package pl.dorlelor.square.app.feature.payments.transfers.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferInfoRepository2

/**
 * A thin wrapper where execute and loadTransferInfoByAccount both delegate to checkAccountNumber.
 * A null result reaches the caller unchanged.
 */
internal class TransferInfoByAccountUseCase(
    private val transferInfoRepository: TransferInfoRepository2
) : ParamSuspendUseCase<AccountNumber, TransferInfoModel2?> {

    override suspend fun execute(param: AccountNumber): TransferInfoModel2? = loadTransferInfoByAccount(param)

    suspend fun loadTransferInfoByAccount(number: AccountNumber): TransferInfoModel2? = transferInfoRepository.checkAccountNumber(number)

}
