/*
 * Submits prepaid transfers and loads prepaid offers through the session client's transfers API;
 * both suspend calls hand back the API result as is, with no caching between them.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidTransferRequest
import pl.dorlelor.square.app.network.client.ApiClient2

class PrepaidTransferRepository(private val sessionClient: ApiClient2) :
  PrepaidTransferRepository2 {
  override suspend fun submitPrepaidTransfer(request: PrepaidTransferRequest) =
    sessionClient.transfersApi.transferPrepaid(request)

  override suspend fun loadPrepaidOffers() = sessionClient.transfersApi.getPrepaidInfo()
}
