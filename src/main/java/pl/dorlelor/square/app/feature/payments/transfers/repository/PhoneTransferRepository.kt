/*
 * Sends a phone transfer request through the session client's transfers API as a suspend call and
 * returns its result unchanged.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.feature.payments.transfers.phone.PhoneTransferRequest
import pl.dorlelor.square.app.network.client.ApiClient2

class PhoneTransferRepository(private val sessionClient: ApiClient2) : PhoneTransferRepository2 {
  override suspend fun submitPhoneTransfer(request: PhoneTransferRequest) =
    sessionClient.transfersApi.transferPhone(request)
}
