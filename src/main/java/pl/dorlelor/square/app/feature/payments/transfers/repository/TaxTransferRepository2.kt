/*
 * Contract for sending a tax transfer: callers pass a TaxTransferRequest and suspend until a
 * ConfirmationResult comes back.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxTransferRequest

/**
 * Suspending call; failures reach the caller.
 */
interface TaxTransferRepository2 {
    suspend fun submitTaxTransfer(request: TaxTransferRequest): ConfirmationResult
}
