/*
 * Contract for sending a phone transfer: callers pass a PhoneTransferRequest and suspend until a
 * ConfirmationResult comes back.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.payments.transfers.phone.PhoneTransferRequest

/**
 * Suspending call; failures reach the caller.
 */
interface PhoneTransferRepository2 {
    suspend fun submitPhoneTransfer(request: PhoneTransferRequest): ConfirmationResult
}
