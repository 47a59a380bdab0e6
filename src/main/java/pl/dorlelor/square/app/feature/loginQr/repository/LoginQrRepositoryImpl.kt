/*
 * Implements LoginQrRepository as a thin pass-through: creating a login QR for a session, fetching
 * its details and deactivating it are each handed unchanged to the injected
 * LoginQrStatusRepository, so its results and exceptions reach callers directly.
 */
package pl.dorlelor.square.app.feature.loginQr.repository

import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDeactivateRequest
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDetailsRequest
import pl.dorlelor.square.app.feature.loginQr.repository.LoginQrRepository
import pl.dorlelor.square.app.feature.loginQr.repository.LoginQrStatusRepository

class LoginQrRepositoryImpl(
    private val loginQrApi: LoginQrStatusRepository,
) : LoginQrRepository {

    override suspend fun createLoginQr(sessionId: String) =
        loginQrApi.createLoginQr(sessionId)

    override suspend fun getLoginQrDetails(request: LoginQrDetailsRequest) =
        loginQrApi.getLoginQrDetails(request)

    /**
     * All three arguments are nullable and forwarded in the same order.
     */
    override suspend fun deactivate(
        uuid: String?,
        shortCode: String?,
        reason: LoginQrDeactivateRequest.Reason?
    ) = loginQrApi.deactivate(uuid, shortCode, reason)

}
