/*
 * Converts a currency-exchange-unavailable error on a client-error response from the
 * /v004/CurrencyExchange/ endpoints into a thrown ErrorState. Any other response passes through
 * untouched.
 */
package pl.dorlelor.square.app.network.interceptor.error.api.handlers

import pl.dorlelor.square.app.common.domain.ErrorListResponse
import pl.dorlelor.square.app.common.domain.ErrorResponse.ErrorCode
import pl.dorlelor.square.app.network.interceptor.error.api.ErrorHandler
import pl.dorlelor.square.lib.network.ErrorState
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

object CurrencyExchangeErrorHandler : ErrorHandler {
    override fun handleError(request: Request, response: Response, content: ErrorListResponse) {
        // This path match is case-sensitive, unlike the handlers that lowercase the URL first.
        if (!request.url.contains("/v004/CurrencyExchange/")) return
        if (!response.isClientError) return
        val isError = content.errors.any { error ->
            error.errorCode == ErrorCode.CURRENCY_EXCHANGE_UNAVAILABLE_ERROR.code
        }
        if (isError) throw ErrorState.instance
    }
}
