/*
 * Contract for sending a VAT transfer: callers pass a VatTransferRequest and suspend until a
 * ConfirmationResult comes back.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.payments.transfers.vat.VatTransferRequest

/**
 * Suspending call; failures reach the caller.
 */
interface VatTransferRepository2 {
    suspend fun submitVatTransfer(request: VatTransferRequest): ConfirmationResult
}
