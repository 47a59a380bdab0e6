/*
 * Contract for sending an own VAT transfer: callers pass an OwnVatTransferRequest and suspend
 * until a ConfirmationResult returns.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.OwnVatTransferRequest

/**
 * Suspending call; failures reach the caller.
 */
interface OwnVatTransferRepository2 {
    suspend fun submitOwnVatTransfer(request: OwnVatTransferRequest): ConfirmationResult
}
