/*
 * Calls the pay-by-link endpoints, each addressed by a hash placed in the URL path: it loads
 * details, accepts with an optional selected card and rejects with an optional reason. Every
 * method executes its request through requestExecutor and decodes the body with responseJson. A
 * SerializationException passes through unchanged, and other decoding failures become
 * NetworkException carrying the X-Hash-Log header. acceptPayByLink maps status codes to a
 * ConfirmationResult. getPayByLink and rejectPayByLink substitute "{}" for an empty body and
 * decode it without looking at the status code.
 */
package pl.dorlelor.square.app.network.client.features

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkAcceptRequest
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkAcceptResponse
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkDetailsResponse
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkRejectReason
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkRejectResponse
import pl.dorlelor.square.app.feature.paybylink.repository.PayByLinkRepository
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.additionalData.DeviceAdditionalDataSource
import pl.dorlelor.square.app.network.additionalData.withAdditionalData
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.requestJson
import pl.dorlelor.square.lib.serialization.responseJson

class PayByLinkNetworkRepository(
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor,
    private val additionalDataSource: DeviceAdditionalDataSource,
) : PayByLinkRepository {
    override suspend fun getPayByLink(hash: String): PayByLinkDetailsResponse {
        // The hash is inserted as given, so hash "h1" yields v004/PayByLink/details/hash/h1.
        val endpoint = "v004/PayByLink/details/hash/$hash"
        val request = requestFactory.createGetRequest(endpoint)
        // This is a var because an empty body is swapped for "{}" below before decoding, and no
        // status code check happens first.
        var response = requestExecutor.executeRequest(request)
        // An empty body is decoded as an empty JSON object
        if (response.body.isEmpty()) {
            response = response.copy(body = "{}")
        }
        return try {
            responseJson.decodeFromString<PayByLinkDetailsResponse>(response.body)
        } catch (e: Throwable) {
            if (e is SerializationException) throw e
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }

    override suspend fun acceptPayByLink(
        hash: String,
        selectedCard: PayByLinkAcceptRequest?,
    ): ConfirmationResult {
        // The base apiUrl must end with a slash, since it is joined straight to the path.
        val url = "${requestFactory.configuration.communication.apiUrl}v004/PayByLink/accept/hash/$hash"
        val headers = requestFactory.buildHeaders(emptyMap())
        // With no selected card, the factory's empty JSON body is sent instead of an encoded
        // PayByLinkAcceptRequest.
        val body = selectedCard?.let { requestJson.encodeToString(it) }
            ?: requestFactory.emptyJsonBody()
        val timeout = requestFactory.configuration.getRequestTimeout()

        val request = Request2(
            url = url,
            method = Request.HttpMethod.PUT,
            headers = headers,
            body = body,
            timeout = timeout,
        ).withAdditionalData(additionalDataSource)
        val response = requestExecutor.executeRequest(request)

        // 200 and 201 complete with a decoded PayByLinkAcceptResponse, but 204 completes with
        // Unit, so callers of CompletedResult must handle both payload types. 202 yields a pending
        // confirmation, and any other code throws IllegalStateException.
        return when (response.httpCode) {
            200,
            201,
            -> ConfirmationResult.CompletedResult(
                try {
                    // The body is decoded exactly as received, with no "{}" substitution, so an
                    // empty 200 or 201 body goes straight to the decoder.
                    responseJson.decodeFromString<PayByLinkAcceptResponse>(response.body)
                } catch (e: Throwable) {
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

    override suspend fun rejectPayByLink(
        hash: String,
        reason: PayByLinkRejectReason?,
    ): PayByLinkRejectResponse {
        // The reason is interpolated through its string form. For hash "h1" with no reason the
        // endpoint is v004/PayByLink/reject/hash/h1, and a reason appends /reason/ followed by
        // that string.
        val reasonPath = reason?.let { "/reason/$it" }.orEmpty()
        val endpoint = "v004/PayByLink/reject/hash/$hash$reasonPath"
        val url = "${requestFactory.configuration.communication.apiUrl}$endpoint"
        val headers = requestFactory.buildHeaders(emptyMap())
        val body = requestFactory.emptyJsonBody()
        val timeout = requestFactory.configuration.getRequestTimeout()
        // This request is executed exactly as built; unlike acceptPayByLink, withAdditionalData is
        // not applied to it.
        val apiRequest = Request2(
            url = url,
            method = Request.HttpMethod.PUT,
            headers = headers,
            body = body,
            timeout = timeout,
        )
        // Any status code reaches the decoder. An empty body becomes "{}", so it decodes only if
        // PayByLinkRejectResponse can be built from an empty object.
        var response = requestExecutor.executeRequest(apiRequest)
        // An empty body is decoded as an empty JSON object
        if (response.body.isEmpty()) {
            response = response.copy(body = "{}")
        }
        return try {
            responseJson.decodeFromString<PayByLinkRejectResponse>(response.body)
        } catch (e: Throwable) {
            // SerializationException is rethrown as it is. Other failures are wrapped with the
            // original message and cause plus the X-Hash-Log header value.
            if (e is SerializationException) throw e
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }
}
