/*
 * Submits an own VAT transfer request through the session client's transfers API and returns the
 * API result as is.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.feature.payments.transfers.ownVat.OwnVatTransferRequest
import pl.dorlelor.square.app.network.client.ApiClient2

class OwnVatTransferRepository(private val sessionClient: ApiClient2) : OwnVatTransferRepository2 {
  override suspend fun submitOwnVatTransfer(request: OwnVatTransferRequest) =
    sessionClient.transfersApi.submitOwnVatTransfer(request)
}
