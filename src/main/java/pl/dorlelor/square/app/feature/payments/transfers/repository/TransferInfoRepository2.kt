/*
 * Contract for transfer lookups: submitTransferInfo turns TransferDetails into TransferInfo, and
 * checkAccountNumber resolves an AccountNumber to BankInfo.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo

/**
 * Suspending calls; failures reach the caller.
 */
interface TransferInfoRepository2 {
    suspend fun submitTransferInfo(transferDetails: TransferDetails): TransferInfo
    /**
     * Needs only the account number, independent of any submitted transfer details.
     */
    suspend fun checkAccountNumber(accountNumber: AccountNumber): BankInfo
}
