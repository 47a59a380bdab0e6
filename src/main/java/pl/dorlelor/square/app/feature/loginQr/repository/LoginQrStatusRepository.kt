package pl.dorlelor.square.app.feature.loginQr.repository

import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDeactivateRequest
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDetailsResponse
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDetailsRequest

/**
 * Combines the LoginQrRepository operations with setProcessing. Only deactivate has a
 * default-argument bridge here, so Java callers of setProcessing pass both arguments.
 */
interface LoginQrStatusRepository {
    suspend fun createLoginQr(refreshToken: String): ConfirmationResult

    suspend fun deactivate(qrCode: String? = null, sessionId: String? = null, reason: LoginQrDeactivateRequest.Reason?): ConfirmationResult

    suspend fun getLoginQrDetails(loginQrDetailsRequest: LoginQrDetailsRequest): LoginQrDetailsResponse

    suspend fun setProcessing(qrCode: String?, sessionId: String?): ConfirmationResult
}
