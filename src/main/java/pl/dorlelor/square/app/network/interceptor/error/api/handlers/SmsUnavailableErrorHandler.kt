/*
 * Signals that SMS authorization is unavailable when a client-error response carries that code. It
 * posts an AuthorizationMethodSmsIsUnavailable event and throws the same ConnectivityState
 * instance the event carries, so listeners and the caller share one object.
 */
package pl.dorlelor.square.app.network.interceptor.error.api.handlers

import pl.dorlelor.square.app.common.domain.ErrorListResponse
import pl.dorlelor.square.app.common.domain.ErrorResponse.ErrorCode
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.network.interceptor.error.api.ErrorHandler
import pl.dorlelor.square.lib.network.ConnectivityState
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

class SmsUnavailableErrorHandler(
    private val eventRepository: EventBus,
    private val retryAllowed: Boolean
) : ErrorHandler {
    override fun handleError(request: Request, response: Response, content: ErrorListResponse) {
        if (!response.isClientError) return
        val isSmsUnavailable = content.errors.any { error ->
            error.errorCode == ErrorCode.AUTHORIZATION_METHOD_SMS_IS_UNAVAILABLE.code
        }
        // retryAllowed is fixed at construction, so every state this instance throws carries the
        // same retry flag.
        val errorState = ConnectivityState(retryAllowed)
        if (isSmsUnavailable) {
            eventRepository.post(EventBusEvent.AuthorizationEvent.AuthorizationMethodSmsIsUnavailable(errorState))
            throw errorState
        }
    }
}
