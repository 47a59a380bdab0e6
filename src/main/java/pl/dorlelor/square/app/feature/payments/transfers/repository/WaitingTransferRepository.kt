/*
 * Reads, counts, creates, edits and ends waiting transfers through the session client's transfers
 * API, each as a suspend call.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.feature.payments.basket.EditWaitingTransferRequest
import pl.dorlelor.square.app.feature.payments.basket.EndWaitingTransferRequest
import pl.dorlelor.square.app.feature.payments.basket.MakeWaitingTransferRequest
import pl.dorlelor.square.app.network.client.ApiClient2

class WaitingTransferRepository(private val sessionClient: ApiClient2) : WaitingTransferRepository2 {
  override suspend fun fetchWaitingTransfers() = sessionClient.transfersApi.getWaitingTransfers()

  // Ends the waiting transfer with the given id; the response is discarded.
  override suspend fun fetchWaitingTransfer(qlipsId: String) {
    // The request takes a list, so the single id goes in as a one-element list.
    sessionClient.transfersApi.endWaitingTransfer(
      EndWaitingTransferRequest(listOf(qlipsId))
    )
  }

  /**
   * Makes a full getWaitingTransfers call and keeps only its transferCount, so counting costs the
   * same request as listing.
   */
  override suspend fun fetchWaitingTransferCount() = sessionClient.transfersApi.getWaitingTransfers().transferCount

  override suspend fun createWaitingTransfer(request: MakeWaitingTransferRequest) =
    sessionClient.transfersApi.makeWaitingTransfer(request)

  override suspend fun updateWaitingTransfer(id: String, request: EditWaitingTransferRequest) =
    sessionClient.transfersApi.editWaitingTransfer(id, request)
}
