/*
 * Sends a tax transfer request through the session client's transfers API and returns that call's
 * result unchanged.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxTransferRequest
import pl.dorlelor.square.app.network.client.ApiClient2

class TaxTransferRepository(private val sessionClient: ApiClient2) : TaxTransferRepository2 {
  override suspend fun submitTaxTransfer(request: TaxTransferRequest) =
    sessionClient.transfersApi.transferTax(request)
}
