/*
 * Contract for checking a transfer: a TransferCheckRequest goes in and, once the call resumes, a
 * TransferCheckResponse comes out.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse

/**
 * Suspending call; failures reach the caller.
 */
interface TransferCheckRepository2 {
    suspend fun checkTransfer(request: TransferCheckRequest): TransferCheckResponse
}
