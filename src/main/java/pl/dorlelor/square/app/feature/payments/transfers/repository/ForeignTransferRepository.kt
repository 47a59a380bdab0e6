/*
 * Sends a foreign transfer request through the session client's transfers API as a suspend call
 * and returns that call's result unchanged.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.feature.payments.transfers.foreign.ForeignTransferRequest
import pl.dorlelor.square.app.network.client.ApiClient2

class ForeignTransferRepository(private val sessionClient: ApiClient2) :
  ForeignTransferRepository2 {
  override suspend fun submitForeignTransfer(request: ForeignTransferRequest) =
    sessionClient.transfersApi.transferForeign(request)
}
