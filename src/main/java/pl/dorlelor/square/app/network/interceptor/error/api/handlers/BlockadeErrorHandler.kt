/*
 * Maps lock-related error codes to a BlockadeReason, posts a Blocked event, and aborts the call
 * with UnauthorizedException. handleError skips successful responses and then scans the errors in
 * order. Because notify returns Nothing, only the first error whose code is in the map is
 * reported, and the errors after it are never examined.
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

class BlockadeErrorHandler(private val eventRepository: EventBus) : ErrorHandler {
    /**
     * Several codes share a reason: ACCOUNT_LOCKED and MOBILE_BANKING_CHANNEL_BLOCKED both map to
     * MOBILE_BANKING_CHANNEL_LOCKED, and USER_ACCOUNT_LOCKED and CHANNEL_LOCKED both map to
     * ACCOUNT_LOCKED.
     */
    private val blockadeReasons = mapOf(
        ErrorCode.ACCOUNT_LOCKED.code to BlockadeReason.MOBILE_BANKING_CHANNEL_LOCKED,
        ErrorCode.USER_ACCOUNT_LOCKED.code to BlockadeReason.ACCOUNT_LOCKED,
        ErrorCode.USER_ACCOUNT_LOCKED_NOBLE.code to BlockadeReason.USER_ACCOUNT_LOCKED_NOBLE,
        ErrorCode.USER_ACCOUNT_LOCKED_PRIVATE.code to BlockadeReason.USER_ACCOUNT_LOCKED_PRIVATE,
        ErrorCode.USER_ACCOUNT_LOCKED_COMPANY.code to BlockadeReason.USER_ACCOUNT_LOCKED_COMPANY,
        ErrorCode.CHANNEL_LOCKED.code to BlockadeReason.ACCOUNT_LOCKED,
        ErrorCode.LOGIN_BLOCKED_BY_ANTI_MONEY_LAUNDERING_LEVEL_3.code to BlockadeReason.ANTI_MONEY_LAUNDERING_LEVEL_3,
        ErrorCode.MOBILE_BANKING_CHANNEL_BLOCKED.code to BlockadeReason.MOBILE_BANKING_CHANNEL_LOCKED,
        ErrorCode.FRAUD_BLOCKADE.code to BlockadeReason.FRAUD_BLOCKDADE,
        ErrorCode.FRAUD_BLIK.code to BlockadeReason.FRAUD_BLIK
    )
    /**
     * The event is posted before the throw, so subscribers see it even though the request fails.
     */
    private fun notify(reason: BlockadeReason): Nothing {
        eventRepository.post(EventBusEvent.BlockadeEvent.Blocked(reason))
        throw UnauthorizedException.instance
    }
    override fun handleError(request: Request, response: Response, content: ErrorListResponse) {
        // The other status-checking handlers here require isClientError, but this one scans any
        // unsuccessful response.
        if (response.isSuccessful) return
        content.errors.forEach { errorResponse ->
            blockadeReasons[errorResponse.errorCode]?.let {
                notify(it)
            }
        }
    }
}
