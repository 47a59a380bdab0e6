/*
 * Turns banking-unavailable error codes in an API error list into an event-bus report plus a
 * thrown NoConnectionException. handleError picks the first matching error and posts a
 * BankingUnavailable event carrying that error's technical message and a BLIK or DEFAULT type,
 * then always throws. A per-instance flag suppresses repeat events, but only for requests to three
 * startup-style paths; other URLs post an event every time.
 */
package pl.dorlelor.square.app.network.interceptor.error.api.handlers

import pl.dorlelor.square.app.common.domain.ErrorListResponse
import pl.dorlelor.square.app.common.domain.ErrorResponse.ErrorCode
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.banking.unavailable.domain.BankingUnavailableData
import pl.dorlelor.square.app.feature.banking.unavailable.domain.BankingUnavailableData.BankingUnavailableType
import pl.dorlelor.square.app.network.interceptor.error.api.ErrorHandler
import pl.dorlelor.square.lib.network.NoConnectionException
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

class BankingUnavailableErrorHandler(
    private val eventRepository: EventBus
) : ErrorHandler {

    /**
     * Set by the first matching error on any URL and never reset, so suppression lasts for this
     * instance's whole lifetime.
     */
    private var alreadyHandled = false

    private val unavailableCodes = listOf(ErrorCode.BANKING_UNAVAILABLE.code, ErrorCode.BANKING_UNAVAILABLE_LEGACY.code)
    private val unavailablePaths = listOf(
        "/v004/Mobile/startScreenInfo",
        "/v004/Mobile/appInfo",
        "/v004/Content/translations/mobile"
    )

    override fun handleError(request: Request, response: Response, content: ErrorListResponse) {
        // Returns without throwing when no error carries either code, leaving the response to
        // other handlers.
        val error = content.errors.firstOrNull { unavailableCodes.contains(it.errorCode) } ?: return

        // After the first report, errors on these requests are thrown without posting another event
        val isUnavailableRequest = unavailablePaths.any { request.url.contains(it) }
        if (alreadyHandled && isUnavailableRequest) {
            throw NoConnectionException.instance
        } else {
            alreadyHandled = true
        }

        val data = BankingUnavailableData(
            message = error.technicalMessage,
            type = if (request.url.lowercase().contains("blik")) BankingUnavailableType.BLIK else BankingUnavailableType.DEFAULT
        )
        eventRepository.post(EventBusEvent.BankingEvent.BankingUnavailable(data))
        throw NoConnectionException.instance
    }
}
