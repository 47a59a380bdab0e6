/*
 * Sends a domestic transfer request through the session client's transfers API as a suspend call
 * and returns that call's result unchanged.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.feature.payments.transfers.domestic.DomesticTransferRequest
import pl.dorlelor.square.app.network.client.ApiClient2

class DomesticTransferRepository(private val sessionClient: ApiClient2) :
  DomesticTransferRepository2 {
  override suspend fun submitDomesticTransfer(request: DomesticTransferRequest) =
    sessionClient.transfersApi.transferDomestic(request)
}
