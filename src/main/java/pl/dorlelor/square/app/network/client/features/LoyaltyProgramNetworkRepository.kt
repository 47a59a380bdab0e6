/*
 * Calls the loyalty program endpoints of the API: it registers selected cards together with
 * accepted agreements, fetches a redirect URL and loads the program details. Each method builds a
 * request (a Request2, or one from requestFactory.createGetRequest), runs it through
 * requestExecutor and decodes the body with responseJson. A SerializationException from decoding
 * propagates unchanged. Any other failure is rethrown as NetworkException with the original's
 * message and cause plus the X-Hash-Log response header. syncCards turns HTTP status codes into a
 * ConfirmationResult, while the other two replace an empty body with "{}" and decode it whatever
 * the status code.
 */
package pl.dorlelor.square.app.network.client.features

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.loyaltyprogram.LoyaltyProgramRepository
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.LoyaltyProgramAgreement
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.LoyaltyProgramDetailsResponse
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.LoyaltyProgramRegisterRequest
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.RedirectUrl
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.additionalData.DeviceAdditionalDataSource
import pl.dorlelor.square.app.network.additionalData.withAdditionalData
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.requestJson
import pl.dorlelor.square.lib.serialization.responseJson

class LoyaltyProgramNetworkRepository(
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor,
    private val additionalDataSource: DeviceAdditionalDataSource,
) : LoyaltyProgramRepository {
    override suspend fun syncCards(
        agreements: List<*>,
        selectedCardsIds: List<*>,
    ): ConfirmationResult {
        // Each agreement is cast to LoyaltyProgramAgreement and each id to String, so any other
        // element type throws ClassCastException before a request is built. Only the agreement's
        // name is sent.
        val request = LoyaltyProgramRegisterRequest(
            agreements = agreements.map { (it as LoyaltyProgramAgreement).name },
            selectedCardsIds = selectedCardsIds.map { it as String },
        )
        // The base apiUrl is joined to the path with no separator, so it has to end with a slash
        // for the URL to be well formed.
        val url = "${requestFactory.configuration.communication.apiUrl}v004/LoyaltyProgram/register"
        val headers = requestFactory.buildHeaders(emptyMap())
        val body = requestJson.encodeToString(request)
        val timeout = requestFactory.configuration.getRequestTimeout()

        val apiRequest = Request2(
            url = url,
            method = Request.HttpMethod.PUT,
            headers = headers,
            body = body,
            timeout = timeout,
        )
        // Only enrichedRequest, which carries the device additional data, is executed; apiRequest
        // is never sent as built.
        val enrichedRequest = apiRequest.withAdditionalData(additionalDataSource)
        val response = requestExecutor.executeRequest(enrichedRequest)

        // 200 or 201 decodes the body as Unit, 202 decodes an AwaitingConfirmation and wraps it as
        // pending, and 204 completes without reading the body. Any other code throws
        // IllegalStateException through error().
        return when (response.httpCode) {
            200,
            201,
            -> ConfirmationResult.CompletedResult(
                try {
                    // The decoded value is Unit, so the body is parsed only to validate it. Unlike
                    // getRedirectUrl and loadStatus, an empty body here is not replaced with "{}"
                    // first.
                    responseJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    // The new NetworkException gets e.cause rather than e itself, and the
                    // X-Hash-Log header value is attached to it.
                    if (e is SerializationException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                },
            )

            202 -> {
                val status = try {
                    responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
                ConfirmationResult.PendingConfirmation(status)
            }

            204 -> ConfirmationResult.CompletedResult(Unit)

            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    override suspend fun getRedirectUrl(deviceToken: String?): RedirectUrl {
        // A token "abc" gives the endpoint v004/LoyaltyProgram/getRedirectUrl/id/abc. A null token
        // leaves just v004/LoyaltyProgram/getRedirectUrl.
        val folderIndicator = deviceToken?.let { "/id/$it" }.orEmpty()
        val endpoint = "v004/LoyaltyProgram/getRedirectUrl$folderIndicator"

        // A POST with the factory's empty JSON body; the device additional data is added before
        // execution, as in syncCards.
        val request = Request2(
            url = "${requestFactory.configuration.communication.apiUrl}$endpoint${buildQueryString(null)}",
            method = Request.HttpMethod.POST,
            headers = requestFactory.buildHeaders(emptyMap()),
            body = requestFactory.emptyJsonBody(),
            timeout = requestFactory.configuration.getRequestTimeout(),
        ).withAdditionalData(additionalDataSource)

        // This is a var so the empty-body substitution below can replace it with a copy. The
        // status code is never checked, so an error response's body is decoded too.
        var response = requestExecutor.executeRequest(request)
        // An empty body is decoded as an empty JSON object
        if (response.body.isEmpty()) {
            response = response.copy(body = "{}")
        }
        return try {
            responseJson.decodeFromString<RedirectUrl>(response.body)
        } catch (e: Throwable) {
            if (e is SerializationException) throw e
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }

    override suspend fun loadStatus(): LoyaltyProgramDetailsResponse {
        // The GET request comes entirely from createGetRequest, and the result of executing it is
        // decoded whatever its status code.
        val request = requestFactory.createGetRequest("v004/LoyaltyProgram/details")
        var response = requestExecutor.executeRequest(request)
        // An empty body is decoded as an empty JSON object
        if (response.body.isEmpty()) {
            response = response.copy(body = "{}")
        }
        return try {
            responseJson.decodeFromString<LoyaltyProgramDetailsResponse>(response.body)
        } catch (e: Throwable) {
            if (e is SerializationException) throw e
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }
}
