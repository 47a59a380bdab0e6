/*
 * Sends a VAT transfer request through the session client's transfers API and returns that call's
 * result unchanged.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.feature.payments.transfers.vat.VatTransferRequest
import pl.dorlelor.square.app.network.client.ApiClient2

class VatTransferRepository(private val sessionClient: ApiClient2) : VatTransferRepository2 {
  override suspend fun submitVatTransfer(request: VatTransferRequest) =
    sessionClient.transfersApi.transferVat(request)
}
