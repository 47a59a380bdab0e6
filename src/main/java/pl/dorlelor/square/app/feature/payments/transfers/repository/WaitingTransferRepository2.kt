/*
 * Contract for waiting transfers: list them, fetch one by qlipsId, count them, and create or
 * update one for a ConfirmationResult.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.payments.basket.EditWaitingTransferRequest
import pl.dorlelor.square.app.feature.payments.basket.MakeWaitingTransferRequest
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse

/**
 * Suspending calls; failures reach the caller.
 */
interface WaitingTransferRepository2 {
    suspend fun fetchWaitingTransfers(): WaitingTransfersListResponse
    /**
     * Returns Unit, so the fetched transfer is not handed back by this call.
     */
    suspend fun fetchWaitingTransfer(qlipsId: String)
    /**
     * The count arrives as Any?, so callers check its type and null themselves.
     */
    suspend fun fetchWaitingTransferCount(): Any?
    suspend fun createWaitingTransfer(request: MakeWaitingTransferRequest): ConfirmationResult
    suspend fun updateWaitingTransfer(id: String, request: EditWaitingTransferRequest): ConfirmationResult
}
