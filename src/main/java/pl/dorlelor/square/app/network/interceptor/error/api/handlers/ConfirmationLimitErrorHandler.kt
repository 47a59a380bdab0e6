/*
 * Treats a fails-limit error on a client-error response as an account lock: it posts Blocked with
 * ACCOUNT_LOCKED and throws UnauthorizedException. Requests to the confirmation endpoint are
 * exempt, so the limit error there is not turned into a lock.
 */
package pl.dorlelor.square.app.network.interceptor.error.api.handlers

import pl.dorlelor.square.app.common.domain.ErrorListResponse
import pl.dorlelor.square.app.common.domain.ErrorResponse.ErrorCode
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.user.blockade.BlockadeReason
import pl.dorlelor.square.app.network.interceptor.error.api.ErrorHandler
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.network.UnauthorizedException

class ConfirmationLimitErrorHandler(private val eventRepository: EventBus) : ErrorHandler {
    private val confirmationPath = "v004/confirmations/confirm"
    private val limitErrorCodes = setOf(
        ErrorCode.FAILS_LIMIT_EXTENDED.code,
        ErrorCode.FAILS_LIMIT_EXTENDED_FOR_VOICE_SMS.code
    )
    override fun handleError(request: Request, response: Response, content: ErrorListResponse) {
        // The path constant is all lowercase and has no leading slash, so the exemption matches it
        // anywhere in the lowercased URL.
        if (!response.isClientError || request.url.lowercase().contains(confirmationPath)) return
        // Codes pass through resolveErrorCode() before comparison, and either of the two limit
        // codes is enough to trigger the lock.
        val errorCodes = content.errors.map { error -> error.resolveErrorCode().code }
        if (errorCodes.intersect(limitErrorCodes).isNotEmpty()) {
            eventRepository.post(EventBusEvent.BlockadeEvent.Blocked(BlockadeReason.ACCOUNT_LOCKED))
            throw UnauthorizedException.instance
        }
    }
}
