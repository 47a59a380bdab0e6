/*
 * Contract for sending a foreign transfer: callers pass a ForeignTransferRequest and suspend until
 * a ConfirmationResult comes back.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.payments.transfers.foreign.ForeignTransferRequest

/**
 * Suspending call; failures reach the caller.
 */
interface ForeignTransferRepository2 {
    suspend fun submitForeignTransfer(request: ForeignTransferRequest): ConfirmationResult
}
