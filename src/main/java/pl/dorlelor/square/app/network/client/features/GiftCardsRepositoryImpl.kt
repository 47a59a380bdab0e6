/*
 * Runs gift card operations as HTTP calls to versioned API endpoints and decodes the JSON replies
 * with kotlinx.serialization. Each call builds a request with the request factory, sends it
 * through the request executor and decodes the body. Content reads (categories, card list) are GET
 * requests marked for caching, and the categories request also carries the user segment. History,
 * buy and check are POST requests built by hand from the configured API URL, headers, body and
 * timeout. Buying clears the cache and attaches device data before it is sent, then maps the HTTP
 * status to a completed or pending confirmation. All decoding goes through parseResponse or
 * decodeBody.
 */
package pl.dorlelor.square.app.network.client.features

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.serializer
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardBuyRequest
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardCheckRequest
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsCategoryListResponse
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryList
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryListRequest
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsListResponse
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsStatusResponse
import pl.dorlelor.square.app.feature.giftCards.repository.GiftCardRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.additionalData.DeviceAdditionalDataSource
import pl.dorlelor.square.app.network.additionalData.withAdditionalData
import pl.dorlelor.square.app.network.additionalData.withSegment
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.cache.withCacheRequest
import pl.dorlelor.square.app.network.cache.withClearCache
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * The three dependencies are fixed at construction; additionalDataSource is used only when buying
 * a card.
 */
class GiftCardsRepositoryImpl(
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor,
    private val additionalDataSource: DeviceAdditionalDataSource
) : GiftCardRepository {

    /**
     * The segment, which may be null, is handed unchanged to withSegment before the cache marker
     * is added.
     */
    override suspend fun fetchSegment(segment: UserSegment?): GiftCardsCategoryListResponse {
        val request = requestFactory.createGetRequest("v004/Content/gift-cards/categories/bm")
            .let { it.withSegment(segment) }
            .let { it.withCacheRequest() }

        val response = requestExecutor.executeRequest(request)

        return parseResponse(
            response = response,
            deserializer = GiftCardsCategoryListResponse.serializer()
        )
    }

    override suspend fun fetchHistory(
        request: GiftCardsHistoryListRequest?
    ): GiftCardsHistoryList {
        // The path is joined to apiUrl with no separator, so the configured URL must already end
        // where the path can follow.
        val url = requestFactory.configuration.communication.apiUrl + "v004/GiftCards/history" +
            buildQueryString(null)
        val method = Request.HttpMethod.POST
        val headers = requestFactory.buildHeaders(emptyMap())
        // A null request is not serialized; the factory's empty JSON body is sent instead.
        val body = request?.let {
            SerializationConfig.requestJson.encodeToString(GiftCardsHistoryListRequest.serializer(), it)
        } ?: requestFactory.emptyJsonBody()
        val timeout = requestFactory.configuration.getRequestTimeout()

        val apiRequest = Request(url, method, headers, body, timeout)
        val response = requestExecutor.executeRequest(apiRequest)

        return parseResponse(
            response = response,
            deserializer = GiftCardsHistoryList.serializer()
        )
    }

    override suspend fun buyGiftCard(request: GiftCardBuyRequest?): ConfirmationResult {
        val url = requestFactory.configuration.communication.apiUrl + "v004/GiftCards/buy" +
            buildQueryString(null)
        val method = Request.HttpMethod.POST
        val headers = requestFactory.buildHeaders(emptyMap())
        val body = request?.let {
            SerializationConfig.requestJson.encodeToString(GiftCardBuyRequest.serializer(), it)
        } ?: requestFactory.emptyJsonBody()
        val timeout = requestFactory.configuration.getRequestTimeout()

        val apiRequest = Request(url, method, headers, body, timeout)
        // Clearing the cache comes first and device data is attached second, so the executor gets
        // a request carrying both.
        val processedRequest = apiRequest
            .let { it.withClearCache() }
            .let { it.withAdditionalData(additionalDataSource) }

        val response = requestExecutor.executeRequest(processedRequest)

        return when (response.httpCode) {
            // These codes go through parseResponse, so an empty body is replaced with "{}"
            // here.
            200, 201 -> {
                ConfirmationResult.CompletedResult(
                    parseResponse(response, Unit.serializer())
                )
            }

            // A 202 body goes straight to decodeBody with no empty-body substitution, so it must
            // hold the full AwaitingConfirmation JSON.
            202 -> {
                ConfirmationResult.PendingConfirmation(
                    decodeBody(response, AwaitingConfirmation.serializer())
                )
            }

            // The 204 case never reads the body and returns Unit directly.
            204 -> {
                ConfirmationResult.CompletedResult(Unit)
            }

            else -> {
                // Any other status, for example 400 or 500 if the executor returns it, ends here
                // with an IllegalStateException.
                error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }
    }

    override suspend fun fetchConfig(): GiftCardsListResponse {
        val request = requestFactory.createGetRequest("v004/Content/gift-cards/cards")
            .let { it.withCacheRequest() }

        val response = requestExecutor.executeRequest(request)

        return parseResponse(
            response = response,
            deserializer = GiftCardsListResponse.serializer()
        )
    }

    /**
     * Unlike the other GET calls, this status request gets no cache marker, and only its
     * isLimitUsed flag is returned.
     */
    override suspend fun fetchTerms(): Boolean {
        val request = requestFactory.createGetRequest("v004/GiftCards/status")
        val response = requestExecutor.executeRequest(request)
        val result = parseResponse(
            response = response,
            deserializer = GiftCardsStatusResponse.serializer()
        )
        return result.isLimitUsed
    }

    override suspend fun checkGiftCard(request: GiftCardCheckRequest?) {
        val url = requestFactory.configuration.communication.apiUrl + "v004/GiftCards/check" +
            buildQueryString(null)
        val method = Request.HttpMethod.POST
        val headers = requestFactory.buildHeaders(emptyMap())
        val body = request?.let {
            SerializationConfig.requestJson.encodeToString(GiftCardCheckRequest.serializer(), it)
        } ?: requestFactory.emptyJsonBody()
        val timeout = requestFactory.configuration.getRequestTimeout()

        val apiRequest = Request(url, method, headers, body, timeout)
        val response = requestExecutor.executeRequest(apiRequest)

        // The decoded Unit is discarded, so this call succeeds only when the reply is empty or
        // decodes as a JSON object for Unit.
        parseResponse(response, Unit.serializer())
    }

    // An empty body is decoded as an empty JSON object
    private fun <T> parseResponse(response: Response, deserializer: DeserializationStrategy<T>): T {
        // For example, an empty body becomes "{}", which decodes to Unit; copy keeps the original
        // headers for error reporting.
        val nonEmptyResponse = if (response.body.isEmpty()) response.copy(body = "{}") else response
        return decodeBody(nonEmptyResponse, deserializer)
    }

    private fun <T> decodeBody(response: Response, deserializer: DeserializationStrategy<T>): T =
        try {
            SerializationConfig.json.decodeFromString(deserializer, response.body)
        } catch (e: Throwable) {
            // SerializationException is rethrown as is; other failures become NetworkException
            // with the message, the cause of the caught error and the X-Hash-Log header value.
            if (e is SerializationException) {
                throw e
            }
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }

}
