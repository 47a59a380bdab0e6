package pl.dorlelor.square.app.network.client

import java.net.HttpURLConnection
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.domain.ConfirmAgreementsRequest
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.card.domain.AddApplePayRequest
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.domain.MulticurrencyAccounts
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.requestTimeout
import pl.dorlelor.square.app.network.cache.CacheKey
import pl.dorlelor.square.app.network.cache.withClearCacheGroups
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * Groups endpoint wrappers into inner classes that share one executor and one request builder.
 */
class ApiClient2 {

    private val interceptors: List<*>

    private val executor: RequestExecutor

    private val accountApi: AccountApi

    private val billingNetworkRepository: BlikRemoteRepository

    private val accountFeature: ContactMessagesRepository

    inner class AgreementApi {
        /**
         * Use this method to send agreements confirmation.
         */
        suspend fun confirmAgreements(request: ConfirmAgreementsRequest): ConfirmationResult {
            // This local copy refers to the same executor as the outer class property.
            val executor = executor
            val factory = requestBuilder
            val headers = emptyMap<String, String>()
            val url = factory.configuration.communication.baseUrl + "v004/Agreements/set" + buildQueryString(null)
            val method = Request2.HttpMethod.POST
            val requestHeaders = factory.buildHeaders(headers)
            val body = request?.let {
                // Requests are encoded with the lenient Json instance, while replies are decoded
                // with the compact one.
                val json = SerializationConfig.getLenientJson()
                json.encodeToString(it)
            } ?: factory.emptyBody
            val timeout = requestTimeout(factory.configuration)
            val apiRequest = Request2(url, method, requestHeaders, body, timeout)

            val response = executor.call(apiRequest)

            return when (response.httpCode) {
                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_CREATED -> {
                    val data = try {
                        SerializationConfig.getCompactJson().decodeFromString<Unit>(response.body)
                    } catch (ex: SerializationException) {
                        // The SerializationException catch must stay ahead of the Throwable catch,
                        // or decode errors would be wrapped too. Decode errors are rethrown
                        // unchanged, and any other failure becomes a NetworkException carrying the
                        // X-Hash-Log response header, or null if that header is absent. The
                        // NetworkException gets ex.cause, not ex.
                        throw ex
                    } catch (ex: Throwable) {
                        throw NetworkException(ex.message, ex.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(data)
                }

                // A 202 means the operation still awaits confirmation. Its body must decode as
                // AwaitingConfirmation, which is returned inside PendingConfirmation.
                HttpURLConnection.HTTP_ACCEPTED -> {
                    val data = try {
                        SerializationConfig.getCompactJson().decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (ex: SerializationException) {
                        throw ex
                    } catch (ex: Throwable) {
                        throw NetworkException(ex.message, ex.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(data)
                }

                // A 204 reply is not decoded at all, because there is no body to parse. It maps
                // straight to CompletedResult(Unit), the same result a 200 or 201 gives.
                HttpURLConnection.HTTP_NO_CONTENT ->
                    ConfirmationResult.CompletedResult(Unit)

                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        suspend fun getAgreementList(functionality: String): AgreementList {
            // The value is placed into the path as given, with no encoding. For example, "abc"
            // gives "v004/Agreements/lists/functionality/abc".
            val requestObj = requestBuilder.get("v004/Agreements/lists/functionality/$functionality")

            var response = executor.call(requestObj)
            // An empty body is parsed as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                SerializationConfig.getCompactJson().decodeFromString<AgreementList>(response.body)
            } catch (ex: SerializationException) {
                throw ex
            } catch (ex: Throwable) {
                throw NetworkException(ex.message, ex.cause, response.headers["X-Hash-Log"])
            }
        }
    }

    inner class UserBehaviourApi {
        suspend fun postUserBehaviour(request: UserBehaviour) {
            val factory = requestBuilder
            val headers = emptyMap<String, String>()
            val url = factory.configuration.communication.baseUrl + "v004/Users/behaviour" + buildQueryString(null)
            val method = Request2.HttpMethod.POST
            val requestHeaders = factory.buildHeaders(headers)
            val body = request?.let {
                val json = SerializationConfig.getLenientJson()
                json.encodeToString(it)
            } ?: factory.emptyBody
            val timeout = requestTimeout(factory.configuration)
            val apiRequest = Request2(url, method, requestHeaders, body, timeout)

            var response = executor.call(apiRequest)
            // An empty body is parsed as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            // The decoded value is discarded. Decoding only turns a malformed reply into an
            // exception, while an empty reply becomes "{}" and passes.
            try {
                SerializationConfig.getCompactJson().decodeFromString<Unit>(response.body)
            } catch (ex: SerializationException) {
                throw ex
            } catch (ex: Throwable) {
                throw NetworkException(ex.message, ex.cause, response.headers["X-Hash-Log"])
            }
        }
    }

    inner class CardApi {
        suspend fun getCardAccount(id: String): MulticurrencyAccounts {
            // The id is placed into the path as given. For example, "12" gives
            // "v004/Cards/accounts/card_id/12".
            val requestObj = requestBuilder.get("v004/Cards/accounts/card_id/$id")

            var response = executor.call(requestObj)
            // An empty body is parsed as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                SerializationConfig.getCompactJson().decodeFromString<MulticurrencyAccounts>(response.body)
            } catch (ex: SerializationException) {
                throw ex
            } catch (ex: Throwable) {
                throw NetworkException(ex.message, ex.cause, response.headers["X-Hash-Log"])
            }
        }

        /**
         * This follows the same status handling as confirmAgreements: 200 or 201 completes, 202 is
         * pending, 204 completes with no decode, and anything else throws.
         */
        suspend fun addApplePay(request: AddApplePayRequest): ConfirmationResult {
            val executor = executor
            val factory = requestBuilder
            val headers = emptyMap<String, String>()
            val url = factory.configuration.communication.baseUrl + "v004/Cards/addApplePay" + buildQueryString(null)
            val method = Request2.HttpMethod.POST
            val requestHeaders = factory.buildHeaders(headers)
            val body = request?.let {
                val json = SerializationConfig.getLenientJson()
                json.encodeToString(it)
            } ?: factory.emptyBody
            val timeout = requestTimeout(factory.configuration)
            val apiRequest = Request2(url, method, requestHeaders, body, timeout)

            val response = executor.call(apiRequest)

            return when (response.httpCode) {
                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_CREATED -> {
                    val data = try {
                        SerializationConfig.getCompactJson().decodeFromString<Unit>(response.body)
                    } catch (ex: SerializationException) {
                        throw ex
                    } catch (ex: Throwable) {
                        throw NetworkException(ex.message, ex.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(data)
                }

                HttpURLConnection.HTTP_ACCEPTED -> {
                    val data = try {
                        SerializationConfig.getCompactJson().decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (ex: SerializationException) {
                        throw ex
                    } catch (ex: Throwable) {
                        throw NetworkException(ex.message, ex.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(data)
                }

                HttpURLConnection.HTTP_NO_CONTENT ->
                    ConfirmationResult.CompletedResult(Unit)

                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }


        /**
         * This is a PUT. It follows the same status handling as confirmAgreements, but the request
         * also carries additional data and cache groups to clear.
         */
        suspend fun editCard(cardId: String, request: CardsChangeRequest): ConfirmationResult {
            val factory = requestBuilder
            val path = "v004/Cards/edit/id/$cardId"
            val headers = emptyMap<String, String>()
            // Unlike the other endpoints, this URL gets no query string. For example, cardId "7"
            // gives baseUrl + "v004/Cards/edit/id/7".
            val url = factory.configuration.communication.baseUrl + path
            val method = Request2.HttpMethod.PUT
            val requestHeaders = factory.buildHeaders(headers)
            val body = request?.let {
                val json = SerializationConfig.getLenientJson()
                json.encodeToString(it)
            } ?: factory.emptyBody
            val timeout = requestTimeout(factory.configuration)
            // The additional data is applied before the cache groups are attached, so
            // withClearCacheGroups receives the finished request. A successful edit is meant to
            // drop the six listed cache groups, so data that depends on card settings is not
            // served stale.
            val apiRequest = applyAdditionalDataTo(Request2(url, method, requestHeaders, body, timeout))
                .withClearCacheGroups(
                    listOf(
                        CacheKey.ACCOUNTS, CacheKey.CARDS, CacheKey.FINANCES, CacheKey.CURRENCY_EXCHANGE, CacheKey.SKELETON_DASHBOARD, CacheKey.TRANSFERS_LAST
                    )
                )

            val response = executor.call(apiRequest)

            return when (response.httpCode) {
                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_CREATED -> {
                    val data = try {
                        SerializationConfig.getCompactJson().decodeFromString<Unit>(response.body)
                    } catch (ex: SerializationException) {
                        throw ex
                    } catch (ex: Throwable) {
                        throw NetworkException(ex.message, ex.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(data)
                }

                HttpURLConnection.HTTP_ACCEPTED -> {
                    val data = try {
                        SerializationConfig.getCompactJson().decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (ex: SerializationException) {
                        throw ex
                    } catch (ex: Throwable) {
                        throw NetworkException(ex.message, ex.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(data)
                }

                HttpURLConnection.HTTP_NO_CONTENT ->
                    ConfirmationResult.CompletedResult(Unit)

                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }
    }

}
