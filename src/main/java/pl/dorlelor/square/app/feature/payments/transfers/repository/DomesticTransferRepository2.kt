/*
 * Contract for sending a domestic transfer: callers pass a DomesticTransferRequest and suspend
 * until a ConfirmationResult comes back.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.payments.transfers.domestic.DomesticTransferRequest

/**
 * Suspending call; failures reach the caller.
 */
interface DomesticTransferRepository2 {
    suspend fun submitDomesticTransfer(request: DomesticTransferRequest): ConfirmationResult
}
