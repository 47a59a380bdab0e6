/*
 * Adapts LoginQrStatusRepository to the LoginQrProcessingRepository contract by forwarding each
 * call to the injected loginQrApi, with updateStatus turned into a deactivate call that passes
 * only the uuid and reason.
 */
package pl.dorlelor.square.app.feature.loginQr.repository

import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDeactivateRequest
import pl.dorlelor.square.app.feature.loginQr.repository.LoginQrProcessingRepository
import pl.dorlelor.square.app.feature.loginQr.repository.LoginQrStatusRepository

class LoginQrDeactivationRepositoryImpl(
    private val loginQrApi: LoginQrStatusRepository,
) : LoginQrProcessingRepository {

    /**
     * Both ids may be null and are passed on unchanged.
     */
    override suspend fun setProcessing(
        uuid: String?,
        shortCode: String?
    ) = loginQrApi.setProcessing(uuid, shortCode)

    // The short code is left to its default value.
    override suspend fun updateStatus(
        uuid: String,
        reason: LoginQrDeactivateRequest.Reason
    ) = loginQrApi.deactivate(uuid, reason = reason)

}
