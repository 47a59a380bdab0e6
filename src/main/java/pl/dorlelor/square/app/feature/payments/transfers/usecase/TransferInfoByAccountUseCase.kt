/*
 * Looks up bank information for an account number through the repository's checkAccountNumber,
 * exposed as a suspend use case.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferInfoRepository2

internal class TransferInfoByAccountUseCase(
    private val transferInfoRepository: TransferInfoRepository2
) : ParamSuspendUseCase<AccountNumber, BankInfo?> {

    /**
     * Forwards to loadTransferInfoByAccount, so a null BankInfo from the repository reaches the
     * caller unchanged.
     */
    override suspend fun execute(param: AccountNumber): BankInfo? = loadTransferInfoByAccount(param)

    suspend fun loadTransferInfoByAccount(number: AccountNumber): BankInfo? = transferInfoRepository.checkAccountNumber(number)

}
