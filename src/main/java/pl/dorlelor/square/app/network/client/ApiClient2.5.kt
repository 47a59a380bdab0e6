package pl.dorlelor.square.app.network.client

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardRequestParams
import pl.dorlelor.square.app.feature.card.domain.CreditCardContracts
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentOption
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentRequest
import pl.dorlelor.square.app.feature.card.domain.RepaymentOption
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.consent.domain.ConsentRevokeRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.network.InvalidResponseException
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.cache.cached
import pl.dorlelor.square.app.network.cache.uncached
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.requestTimeout
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.network.Response2
import pl.dorlelor.square.lib.serialization.ResponseParsingException
import pl.dorlelor.square.lib.serialization.requestJson
import pl.dorlelor.square.lib.serialization.responseJson

/**
 * Both inner clients send through the shared executor and map failures the same way: a
 * ResponseParsingException passes through unchanged, and any other decoding error becomes an
 * InvalidResponseException carrying the response's X-Hash-Log header, which is null when the
 * header is missing.
 */
class ApiClient2 {

    private val interceptors: List<*>

    private val executor: RequestExecutor

    private val cache: CacheClient

    private val accountFeatures: BlikRemoteRepository

    private val accountFeature: ContactMessagesRepository

    inner class Consent {
        /**
         * Maps the HTTP status to a ConfirmationResult. 200 or 201 means done with a decoded
         * string, 202 means a confirmation is still pending, and 204 means done with no body. Any
         * other status throws IllegalStateException.
         */
        suspend fun revokeConsent(request: ConsentRevokeRequest?): ConfirmationResult<*> {
            val factory = requestFactory
            val headers = emptyMap<String, String>()
            val url = factory.configuration.endpoint.baseUrl + "v004/Consent/revoke" + buildQueryString(null)
            val method = Request2.HttpMethod.POST
            val requestHeaders = factory.createHeaders(headers)
            // Without a request the factory's default body is sent
            val body = request?.let { requestJson().encodeToString(it) } ?: factory.emptyBody
            val timeout = requestTimeout(factory.configuration)
            // The request goes through prepareRequest before execution and is not wrapped in
            // cached, unlike the card reads.
            val httpRequest = prepareRequest(Request2(url, method, requestHeaders, body, timeout))
            val response: Response2 = executor.executeRequest(httpRequest)

            return when (response.code) {
                200, 201 -> {
                    val result =
                        try {
                            // The whole body must decode as a single JSON string, so an empty 200
                            // or 201 body fails here rather than yielding an empty result.
                            responseJson().decodeFromString<String>(response.body)
                        } catch (e: Throwable) {
                            if (e is ResponseParsingException) {
                                throw e
                            }
                            // Only the message and cause of the original error are kept, so its
                            // own stack trace is lost.
                            throw InvalidResponseException(e.message, e.cause, response.headers["X-Hash-Log"])
                        }
                    ConfirmationResult.CompletedResult(result)
                }
                202 -> {
                    val confirmation =
                        try {
                            // The body of a 202 response describes what must still be confirmed,
                            // and the caller receives it as AwaitingResult.
                            responseJson().decodeFromString<AwaitingConfirmation>(response.body)
                        } catch (e: Throwable) {
                            if (e is ResponseParsingException) {
                                throw e
                            }
                            throw InvalidResponseException(e.message, e.cause, response.headers["X-Hash-Log"])
                        }
                    ConfirmationResult.AwaitingResult(confirmation)
                }
                // The body is never read for 204, so an empty response is accepted here.
                204 -> ConfirmationResult.CompletedResult(Unit)
                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }
    }

    inner class CardApiClient : CardApi {
        override suspend fun getCards(): CreditCardContracts {
            // All four card reads hit the same details endpoint through cached and differ only in
            // their query parameters.
            val httpRequest = cached(requestFactory.get("v004/CreditCards/details"))
            var response: Response2 = executor.executeRequest(httpRequest)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            try {
                return responseJson().decodeFromString<CreditCardContracts>(response.body)
            } catch (e: Throwable) {
                if (e is ResponseParsingException) {
                    throw e
                }
                throw InvalidResponseException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun getProducts(): CreditCardContracts {
            val httpRequest =
                cached(
                    requestFactory.get(
                        "v004/CreditCards/details",
                        mapOf("permitted_operation" to "MOBILE_PAYMENT"),
                    )
                )
            var response: Response2 = executor.executeRequest(httpRequest)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            try {
                return responseJson().decodeFromString<CreditCardContracts>(response.body)
            } catch (e: Throwable) {
                if (e is ResponseParsingException) {
                    throw e
                }
                throw InvalidResponseException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun getCardsByIssuer(issuer: Card.Issuer): CreditCardContracts {
            val requestParams = CardRequestParams(issuer = issuer)
            // The issuer reaches the query only through CardRequestParams.toMap.
            val httpRequest = cached(requestFactory.get("v004/CreditCards/details", requestParams.toMap()))
            var response: Response2 = executor.executeRequest(httpRequest)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            try {
                return responseJson().decodeFromString<CreditCardContracts>(response.body)
            } catch (e: Throwable) {
                if (e is ResponseParsingException) {
                    throw e
                }
                throw InvalidResponseException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun getCard(id: String): CreditCardContracts {
            // One card is still returned wrapped in CreditCardContracts, just like the list calls.
            val httpRequest = cached(requestFactory.get("v004/CreditCards/details", mapOf("id" to id)))
            var response: Response2 = executor.executeRequest(httpRequest)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            try {
                return responseJson().decodeFromString<CreditCardContracts>(response.body)
            } catch (e: Throwable) {
                if (e is ResponseParsingException) {
                    throw e
                }
                throw InvalidResponseException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun changeProduct(
            reference: String,
            product: BaseProduct,
        ): TransferSavedResponse {
            val factory = requestFactory
            // The reference is inserted into the path as given, with no encoding.
            val path = "v004/CreditCards/repayment/id/$reference"
            // The repayment option is always NONE, and the product supplies only its account name.
            val option = CreditCardRepaymentOption(RepaymentOption.NONE)
            val request =
                CreditCardRepaymentRequest(
                    product.accountName,
                    option,
                    true,
                )
            val headers = emptyMap<String, String>()
            val url = factory.configuration.endpoint.baseUrl + path
            val method = Request2.HttpMethod.PUT
            val requestHeaders = factory.createHeaders(headers)
            val encoded: String? = requestJson().encodeToString(request)
            val body = encoded ?: factory.emptyBody
            val timeout = requestTimeout(factory.configuration)
            // The request is marked uncached so that this PUT never reuses a stored response.
            val httpRequest = prepareRequest(uncached(Request2(url, method, requestHeaders, body, timeout)))
            var response: Response2 = executor.executeRequest(httpRequest)
            // An empty reply to the PUT is decoded as an empty TransferSavedResponse object
            // instead of failing.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            try {
                return responseJson().decodeFromString<TransferSavedResponse>(response.body)
            } catch (e: Throwable) {
                if (e is ResponseParsingException) {
                    throw e
                }
                throw InvalidResponseException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }
}
