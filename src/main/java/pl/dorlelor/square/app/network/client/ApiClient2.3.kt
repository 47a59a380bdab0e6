package pl.dorlelor.square.app.network.client

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.card.domain.CardRequestParams
import pl.dorlelor.square.app.feature.card.domain.Cards
import pl.dorlelor.square.app.feature.card.domain.EditCardRequest
import pl.dorlelor.square.app.feature.card.domain.GetTokenReferenceStatusRequest
import pl.dorlelor.square.app.feature.card.domain.GetTokenReferenceStatusResponse
import pl.dorlelor.square.app.feature.card.domain.GetVirtualCardOrderStatus
import pl.dorlelor.square.app.feature.card.domain.MakeVirtualCardOrderRequest
import pl.dorlelor.square.app.feature.card.domain.TokenizeGooglePayRequest
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.app.network.cache.CacheKey
import pl.dorlelor.square.app.network.cache.addDefaultCacheTo
import pl.dorlelor.square.app.network.cache.withClearCacheGroups
import pl.dorlelor.square.app.network.client.features.AtmsNetworkRepository
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.compactJson
import pl.dorlelor.square.lib.serialization.lenientJson

/**
 * Client for the v004 card endpoints. Every request goes through one RequestExecutor built from
 * the interceptors given here.
 */
class ApiClient2(
    private val interceptors: List<Interceptor<ResponseObject2, RequestObject2>>,
) {
    /**
     * The same interceptor list goes to the executor and to each feature repository, so all of
     * them see the same interception chain.
     */
    private val executor = RequestExecutor(interceptors)
    private val cache = ApiClient()
    private val accountFeature = ContactMessagesRepository(requestBuilder, interceptors)
    private val accountFeatures = BlikRemoteRepository(requestBuilder, interceptors)
    private val cacheFeature = AtmsNetworkRepository(requestBuilder, interceptors)

    inner class CardApi {
        suspend fun getVirtualCardOrderStatus(proposalId: String): GetVirtualCardOrderStatus {
            // The proposalId is put into the path as given.
            val request = requestBuilder.createGetRequest(path = "v004/Cards/getVirtualCardOrderStatus/id_proposal/$proposalId")
            var response = executor.executeRequest(request)
            // An empty body is decoded as an empty JSON object, so an empty reply yields a model
            // built from its defaults or fails decoding as a SerializationException.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            val model = try {
                compactJson.decodeFromString<GetVirtualCardOrderStatus>(response.body)
            } catch (e: Throwable) {
                // A SerializationException passes through unchanged, so callers can tell a
                // malformed body from other failures. Anything else becomes a NetworkException
                // that carries the X-Hash-Log response header for tracing.
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }

            return model
        }

        suspend fun generateVirtualCard(request: MakeVirtualCardOrderRequest?): ConfirmationResult<Unit> {
            // A null request sends requestBuilder.emptyJsonBody() instead of an encoded body.
            // Bodies are written with lenientJson and responses are read with compactJson.
            val signedRequest = Request2(
                url = requestBuilder.userAgent.provideEndpointLocation().baseUrl +
                    "v004/Cards/makeVirtualCardOrder" + buildQueryString(null),
                method = Request2.HttpMethod.POST,
                headers = requestBuilder.buildHeaders(emptyMap()),
                body = request?.let { lenientJson.encodeToString(it) }
                    ?: requestBuilder.emptyJsonBody(),
                timeoutMillis = getRequestTimeout(requestBuilder.userAgent),
            ).let { applyAdditionalDataTo(it) }

            val response = executor.executeRequest(signedRequest)

            // 200 and 201 finish the operation. 202 means it still awaits confirmation and carries
            // an AwaitingConfirmation body. 204 finishes without reading the body.
            val result = when (response.httpCode) {
                200, 201 -> {
                    val result = try {
                        compactJson.decodeFromString<Unit>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(result)
                }

                202 -> {
                    val result = try {
                        compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(result)
                }

                // A 204 has no content, so nothing is decoded.
                204 -> {
                    ConfirmationResult.CompletedResult(Unit)
                }

                else -> {
                    // Any other status code ends in an IllegalStateException, not a
                    // NetworkException, so callers catching only NetworkException will not catch
                    // it.
                    error("Operation result should have 200, 201, 202 or 204 HTTP status code")
                }
            }

            return result
        }

        suspend fun getTokenReferenceStatus(request: GetTokenReferenceStatusRequest?): GetTokenReferenceStatusResponse {
            val signedRequest = Request2(
                url = requestBuilder.userAgent.provideEndpointLocation().baseUrl +
                    "v004/Cards/getTokenReferenceStatus" + buildQueryString(null),
                method = Request2.HttpMethod.POST,
                headers = requestBuilder.buildHeaders(emptyMap()),
                body = request?.let { lenientJson.encodeToString(it) }
                    ?: requestBuilder.emptyJsonBody(),
                timeoutMillis = getRequestTimeout(requestBuilder.userAgent),
            ).let { applyAdditionalDataTo(it) }

            var response = executor.executeRequest(signedRequest)
            // An empty body is decoded as an empty JSON object, as in getVirtualCardOrderStatus.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            val model = try {
                compactJson.decodeFromString<GetTokenReferenceStatusResponse>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
            return model
        }

        suspend fun tokenizeGooglePay(request: TokenizeGooglePayRequest?): ConfirmationResult<Unit> {
            // Unlike generateVirtualCard and getTokenReferenceStatus, this request is not passed
            // through applyAdditionalDataTo.
            val signedRequest = Request2(
                url = requestBuilder.userAgent.provideEndpointLocation().baseUrl +
                    "v004/Cards/tokenizeGooglePay" + buildQueryString(null),
                method = Request2.HttpMethod.POST,
                headers = requestBuilder.buildHeaders(emptyMap()),
                body = request?.let { lenientJson.encodeToString(it) }
                    ?: requestBuilder.emptyJsonBody(),
                timeoutMillis = getRequestTimeout(requestBuilder.userAgent),
            )

            val response = executor.executeRequest(signedRequest)

            // The status handling matches generateVirtualCard, so a change to one should be
            // mirrored in the other.
            val result = when (response.httpCode) {
                200, 201 -> {
                    val result = try {
                        compactJson.decodeFromString<Unit>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(result)
                }

                202 -> {
                    val result = try {
                        compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(result)
                }

                204 -> {
                    ConfirmationResult.CompletedResult(Unit)
                }

                else -> {
                    error("Operation result should have 200, 201, 202 or 204 HTTP status code")
                }
            }

            return result
        }

        suspend fun editCard(accountId: String, cardId: String, request: EditCardRequest?) {
            // Uses PUT, and the card and account ids go into the path. The request is tagged to
            // clear the ACCOUNTS and TRANSFERS_LAST cache groups when it runs.
            val signedRequest = Request2(
                url = requestBuilder.userAgent.provideEndpointLocation().baseUrl +
                    "v004/Cards/keepthechange/id/$cardId/account/$accountId",
                method = Request2.HttpMethod.PUT,
                headers = requestBuilder.buildHeaders(emptyMap()),
                body = request?.let { lenientJson.encodeToString(it) }
                    ?: requestBuilder.emptyJsonBody(),
                timeoutMillis = getRequestTimeout(requestBuilder.userAgent),
            ).let { signedRequest ->
                signedRequest.withClearCacheGroups(listOf(CacheKey.ACCOUNTS, CacheKey.TRANSFERS_LAST))
            }
            var response = executor.executeRequest(signedRequest)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            // The body carries no data; decoding only validates it.
            try {
                compactJson.decodeFromString<Unit>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun getCardDetails(params: CardRequestParams): Cards {
            // The params become query parameters. Default caching is attached, so repeated calls
            // with the same params may be answered from the cache.
            val signedRequest = requestBuilder.createGetRequest("v004/Cards/details", params.toMap())
                .let { addDefaultCacheTo(it) }
            var response = executor.executeRequest(signedRequest)
            // An empty body is decoded as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            val model = try {
                compactJson.decodeFromString<Cards>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
            return model
        }

    }
}
