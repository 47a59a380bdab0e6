/*
 * Contract for prepaid top-ups: one call loads the offers as PrepaidInfo, the other submits a
 * request for a ConfirmationResult.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidTransferRequest

/**
 * Suspending calls; failures reach the caller.
 */
interface PrepaidTransferRepository2 {
    suspend fun submitPrepaidTransfer(request: PrepaidTransferRequest): ConfirmationResult
    /**
     * Takes no arguments, so the offers returned do not depend on any request.
     */
    suspend fun loadPrepaidOffers(): PrepaidInfo
}
