package pl.dorlelor.square.app.api

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.activation.SetMobileAuthorizationRequest

/**
 * Suspending call that sets mobile authorization; the value travels beside the request object.
 */
interface MobileAuthorizationApi {
    suspend fun setMobileAuthorization(request: SetMobileAuthorizationRequest, temporaryToken: String): ConfirmationResult
}
