/*
 * Contract for sending an own transfer: callers pass an OwnTransferRequest and suspend until a
 * ConfirmationResult comes back.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferRequest

/**
 * Suspending call; failures reach the caller.
 */
interface OwnTransferRepository2 {
    suspend fun submitOwnTransfer(request: OwnTransferRequest): ConfirmationResult
}
