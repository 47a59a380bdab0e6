/*
 * Suspend operations on a pay-by-link payment: load its details, then accept or reject it.
 */
package pl.dorlelor.square.app.feature.paybylink.repository

import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkAcceptRequest
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkRejectReason
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkDetailsResponse
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkRejectResponse

/**
 * Every operation is keyed by the link token; accept adds a PayByLinkAcceptRequest, reject a
 * reason.
 */
interface PayByLinkRepository {
    suspend fun getPayByLink(token: String): PayByLinkDetailsResponse

    /**
     * The request is nullable, so callers may accept without one.
     */
    suspend fun acceptPayByLink(token: String, otp: PayByLinkAcceptRequest?): ConfirmationResult

    /**
     * The reason is nullable too, and a rejection returns its own response type rather than
     * ConfirmationResult.
     */
    suspend fun rejectPayByLink(token: String, reason: PayByLinkRejectReason?): PayByLinkRejectResponse
}

