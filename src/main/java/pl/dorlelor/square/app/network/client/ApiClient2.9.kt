package pl.dorlelor.square.app.network.client

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionResponse
import pl.dorlelor.square.app.feature.deposit.domain.DepositAddRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.RequestExtensions
import pl.dorlelor.square.app.network.UrlUtils
import pl.dorlelor.square.app.network.cache.CacheHeaders
import pl.dorlelor.square.app.network.cache.CacheKey
import pl.dorlelor.square.app.network.client.features.AtmsNetworkRepository
import pl.dorlelor.square.app.network.client.features.BankingNetworkRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.client.features.RemoteConfig
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * Each call builds its URL from the environment base URL, serializes the request, runs it through
 * the shared executor and decodes the typed response.
 */
class ApiClient2 {
    private val interceptors: List<*>
    private val executor: RequestExecutor
    private val accountApi: AccountApi
    private val atmsRepository: AtmsNetworkRepository
    private val bankingRepository: BankingNetworkRepository
    private val cardApi: CardApi
    private val contactMessagesRepository: ContactMessagesRepository
    private val contactApi: ContactApi
    private val remoteConfig: RemoteConfig

    /**
     * Inner class, so every call shares the outer executor and request factory.
     */
    inner class CurrencyExchangeApi {
        suspend fun registerNotification(request: RegisterNotificationRequest?): RegisterNotificationResponse {
            val factory = requestFactory
            val url = factory.config.environment.baseUrl + "v004/CurrencyExchange/registerOrder" + UrlUtils.buildQueryString(null)
            val headers = factory.buildHeaders(emptyMap())
            val body = request?.let { SerializationConfig.requestJson().encodeToString(RegisterNotificationRequest.serializer(), it) }
                ?: factory.emptyBody
            val httpRequest = Request2(url, Request2.Method.POST, headers, body, RequestExtensions.timeout(factory.config))
            // A null request sends factory.emptyBody rather than a serialized object.
            var response = executor.execute(httpRequest)
            // An empty body is parsed as an empty JSON object.
            if (response.body.isEmpty()) {
                // Only the body is replaced; the status and headers of the response stay the same,
                // so the X-Hash-Log lookup below still reads the real headers.
                response = response.copy(body = "{}")
            }
            try {
                return SerializationConfig.responseJson().decodeFromString(RegisterNotificationResponse.serializer(), response.body)
            } catch (e: Throwable) {
                // Decoding errors are rethrown unchanged; anything else becomes a NetworkException
                // that keeps the message, the cause and the X-Hash-Log response header (null when
                // the header is absent).
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun registerOrder(request: RegisterOrderRequest?): RegisterOrderResponse {
            val factory = requestFactory
            val url = factory.config.environment.baseUrl + "v004/CurrencyExchange/registerOrder" + UrlUtils.buildQueryString(null)
            val headers = factory.buildHeaders(emptyMap())
            val body = request?.let { SerializationConfig.requestJson().encodeToString(RegisterOrderRequest.serializer(), it) }
                ?: factory.emptyBody
            val httpRequest = Request2(url, Request2.Method.POST, headers, body, RequestExtensions.timeout(factory.config))
            var response = executor.execute(httpRequest)
            // An empty body is parsed as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return SerializationConfig.responseJson().decodeFromString(RegisterOrderResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun registerTransaction(request: RegisterTransactionRequest?): RegisterTransactionResponse {
            val factory = requestFactory
            val url = factory.config.environment.baseUrl + "v004/CurrencyExchange/registerTransaction" + UrlUtils.buildQueryString(null)
            val headers = factory.buildHeaders(emptyMap())
            val body = request?.let { SerializationConfig.requestJson().encodeToString(RegisterTransactionRequest.serializer(), it) }
                ?: factory.emptyBody
            val httpRequest = Request2(url, Request2.Method.POST, headers, body, RequestExtensions.timeout(factory.config))
            var response = executor.execute(httpRequest)
            // An empty body is parsed as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return SerializationConfig.responseJson().decodeFromString(RegisterTransactionResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        /**
         * Sends notification data to an existing order identified by transactionId.
         */
        suspend fun updateOrderNotification(transactionId: String, request: RegisterNotificationRequest?): RegisterNotificationResponse {
            val factory = requestFactory
            // transactionId goes into the path as a segment without a query string; an empty id
            // leaves the path ending in "id_transaction/".
            val path = "v004/CurrencyExchange/updateOrder/id_transaction/$transactionId"
            val url = factory.config.environment.baseUrl + path
            val headers = factory.buildHeaders(emptyMap())
            val body = request?.let { SerializationConfig.requestJson().encodeToString(RegisterNotificationRequest.serializer(), it) }
                ?: factory.emptyBody
            // Updates use PUT, while the register calls use POST.
            val httpRequest = Request2(url, Request2.Method.PUT, headers, body, RequestExtensions.timeout(factory.config))
            var response = executor.execute(httpRequest)
            // An empty body is parsed as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return SerializationConfig.responseJson().decodeFromString(RegisterNotificationResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun updateOrder(transactionId: String, request: RegisterOrderRequest?): RegisterOrderResponse {
            val factory = requestFactory
            // This uses the same path as updateOrderNotification; only the request and response
            // types differ.
            val path = "v004/CurrencyExchange/updateOrder/id_transaction/$transactionId"
            val url = factory.config.environment.baseUrl + path
            val headers = factory.buildHeaders(emptyMap())
            val body = request?.let { SerializationConfig.requestJson().encodeToString(RegisterOrderRequest.serializer(), it) }
                ?: factory.emptyBody
            val httpRequest = Request2(url, Request2.Method.PUT, headers, body, RequestExtensions.timeout(factory.config))
            var response = executor.execute(httpRequest)
            // An empty body is parsed as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return SerializationConfig.responseJson().decodeFromString(RegisterOrderResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }

    /**
     * Inner class, so deposit calls use the same executor and request factory as the other APIs.
     */
    inner class DepositApi {
        /**
         * Returns a CompletedResult or a PendingConfirmation, depending on the HTTP status.
         */
        suspend fun addDeposit(request: DepositAddRequest?): ConfirmationResult<*> {
            val factory = requestFactory
            val url = factory.config.environment.baseUrl + "v004/Deposits/add" + UrlUtils.buildQueryString(null)
            val headers = factory.buildHeaders(emptyMap())
            val body = request?.let { SerializationConfig.requestJson().encodeToString(DepositAddRequest.serializer(), it) }
                ?: factory.emptyBody
            // Adding a deposit invalidates the cached deposits and last transfers.
            val httpRequest = CacheHeaders.invalidate(
                Request2(url, Request2.Method.POST, headers, body, RequestExtensions.timeout(factory.config)),
                listOf(CacheKey.DEPOSITS, CacheKey.TRANSFERS_LAST),
            )
            // The cache invalidation is attached before the request is executed, so the listed
            // keys travel with the POST itself.
            val response = executor.execute(httpRequest)
            // The status code selects the result: 200 or 201 is a finished deposit, 202 means the
            // operation still awaits confirmation, and 204 finishes with no body.
            return when (response.code) {
                200, 201 -> {
                    // Unlike the currency exchange calls, an empty body is not replaced with "{}"
                    // here, so an empty 200 or 201 body goes to the decoder as is.
                    val result: DepositDetails = try {
                        SerializationConfig.responseJson().decodeFromString(DepositDetails.serializer(), response.body)
                    } catch (e: Throwable) {
                        // Same error split as the other calls: SerializationException passes
                        // through, everything else is wrapped with the X-Hash-Log header.
                        if (e is SerializationException) {
                            throw e
                        }
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(result)
                }
                202 -> {
                    val confirmation: AwaitingConfirmation = try {
                        SerializationConfig.responseJson().decodeFromString(AwaitingConfirmation.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) {
                            throw e
                        }
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(confirmation)
                }
                // A 204 carries no body, so nothing is decoded and Unit stands in as the completed
                // result.
                204 -> ConfirmationResult.CompletedResult(Unit)
                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }
    }
}
