/*
 * Reacts to session-expired or session-invalid errors by clearing the stored token and posting
 * SessionExpired. It neither checks the response status nor throws, so after these side effects
 * the response goes on to whatever handling follows.
 */
package pl.dorlelor.square.app.network.interceptor.error.api.handlers

import pl.dorlelor.square.app.common.domain.ErrorListResponse
import pl.dorlelor.square.app.common.domain.ErrorResponse.ErrorCode
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.repository.token.TokenRepository
import pl.dorlelor.square.app.network.interceptor.error.api.ErrorHandler
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

class SessionExpiredErrorHandler(
    private val eventRepository: EventBus,
    private val tokenRepository: TokenRepository
) : ErrorHandler {

    private val sessionErrorCodes = listOf(
        ErrorCode.USER_SESSION_EXPIRED,
        ErrorCode.USER_SESSION_INVALID
    )

    override fun handleError(request: Request, response: Response, content: ErrorListResponse) {
        val sessionExpired = content.errors.any { errorResponse ->
            errorResponse.resolveErrorCode() in sessionErrorCodes
        }
        if (sessionExpired) {
            // The token is cleared before the event is posted, so subscribers already find no
            // stored token.
            tokenRepository.clearToken()
            eventRepository.post(EventBusEvent.SessionEvent.SessionExpired)
        }
    }

}
