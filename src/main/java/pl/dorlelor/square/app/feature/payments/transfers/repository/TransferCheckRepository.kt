/*
 * Passes a transfer check request to the session client's transfers API and returns the API's
 * answer as is.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.network.client.ApiClient2

class TransferCheckRepository(private val sessionClient: ApiClient2) : TransferCheckRepository2 {
  override suspend fun checkTransfer(request: TransferCheckRequest) =
    sessionClient.transfersApi.checkTransfer(request)
}
