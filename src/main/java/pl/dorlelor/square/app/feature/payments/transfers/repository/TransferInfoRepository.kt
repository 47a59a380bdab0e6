/*
 * Asks the transfers API for transfer information and for bank details of an account number,
 * building each request body from domain values before the call.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfoRequest
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoRequest
import pl.dorlelor.square.app.network.client.ApiClient2

class TransferInfoRepository(private val sessionClient: ApiClient2) : TransferInfoRepository2 {
  /**
   * Copies nine fields of TransferDetails into TransferInfoRequest by position, so this argument
   * order must match that constructor's parameter order.
   */
  override suspend fun submitTransferInfo(transferDetails: TransferDetails) =
    sessionClient.transfersApi.getTransferInfo(
      TransferInfoRequest(
        transferDetails.source,
        transferDetails.destination,
        transferDetails.recipient,
        transferDetails.reference,
        transferDetails.money,
        transferDetails.type,
        transferDetails.mode,
        transferDetails.chargeType,
        transferDetails.date
      )
    )

  /**
   * Wraps the account number alone in a BankInfoRequest.
   */
  override suspend fun checkAccountNumber(accountNumber: AccountNumber) =
    sessionClient.transfersApi.bankInfo(BankInfoRequest(accountNumber))
}
