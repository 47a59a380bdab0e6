package pl.dorlelor.square.app.feature.loginQr.repository

import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDeactivateRequest
import pl.dorlelor.square.app.common.domain.ConfirmationResult

/**
 * Shares the deactivation Reason type with LoginQrRepository. updateStatus takes no session id,
 * unlike setProcessing.
 */
interface LoginQrProcessingRepository {
    suspend fun setProcessing(loginQrSessionUuid: String? = null, shortQr: String? = null): ConfirmationResult

    suspend fun updateStatus(qrCode: String, reason: LoginQrDeactivateRequest.Reason): ConfirmationResult
}
