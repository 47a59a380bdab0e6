package pl.dorlelor.square.app.feature.loginQr.repository

import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDeactivateRequest
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDetailsResponse
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDetailsRequest

/**
 * Suspending operations for login QR codes. Each returns either its result or the coroutine
 * suspension marker, and in the second case the value arrives later through the continuation.
 */
interface LoginQrRepository {
    suspend fun createLoginQr(refreshToken: String): ConfirmationResult

    suspend fun deactivate(sessionId: String? = null, tokenId: String? = null, reason: LoginQrDeactivateRequest.Reason?): ConfirmationResult

    suspend fun getLoginQrDetails(loginQrDetailsRequest: LoginQrDetailsRequest): LoginQrDetailsResponse
}
