/*
 * Submits a transfer between own accounts through the session client's transfers API and returns
 * the API result as is.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferRequest
import pl.dorlelor.square.app.network.client.ApiClient2

class OwnTransferRepository(private val sessionClient: ApiClient2) : OwnTransferRepository2 {
  override suspend fun submitOwnTransfer(request: OwnTransferRequest) =
    sessionClient.transfersApi.submitOwnTransfer(request)
}
