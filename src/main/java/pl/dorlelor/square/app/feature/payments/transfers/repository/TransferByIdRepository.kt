/*
 * Implements TransferDraftRepository with one suspend call that passes the given id to the session
 * client unaltered and returns the result.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.network.client.ApiClient2

/**
 * Cancellation deletes the future transfer through transfersApi.
 */
class TransferByIdRepository(private val sessionClient: ApiClient2) : TransferDraftRepository {
  override suspend fun cancelWaitingTransfer(id: String) =
    sessionClient.transfersApi.cancelFutureTransfer(id)
}
