/*
 * Throws EmptyState when a client-error response carries INCORRECT_BANKING_PASSWORD, on any
 * request URL. It posts no event, so only the caller sees the outcome.
 */
package pl.dorlelor.square.app.network.interceptor.error.api.handlers

import pl.dorlelor.square.app.common.domain.ErrorListResponse
import pl.dorlelor.square.app.common.domain.ErrorResponse.ErrorCode
import pl.dorlelor.square.app.network.interceptor.error.api.ErrorHandler
import pl.dorlelor.square.lib.network.EmptyState
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

object IncorrectPasswordErrorHandler : ErrorHandler {
    override fun handleError(request: Request, response: Response, content: ErrorListResponse) {
        if (!response.isClientError) return
        // A single matching error in the list is enough, whatever else the list holds.
        val isError = content.errors.any { error ->
            error.errorCode == ErrorCode.INCORRECT_BANKING_PASSWORD.code
        }
        if (isError) throw EmptyState.instance
    }
}
