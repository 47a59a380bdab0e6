package pl.dorlelor.square.app.network.client

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistory
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeList
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRate
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.model.GetExchangeRateRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeNotifications
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeOrders
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeOrdersNotificationsRequest.Fields
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.additionalData.DeviceAdditionalDataSource
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.cache.applyCachePolicy
import pl.dorlelor.square.app.network.client.features.AtmsNetworkRepository
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.network.Response2
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.requestJson
import pl.dorlelor.square.lib.serialization.responseJson

class ApiClient2 constructor(
    private val additionalData: DeviceAdditionalDataSource,
    private val interceptors: List<InterceptorBase>,
    private val executor: RequestExecutor,
    private val cache: ApiClient,
    private val cacheFeature: AtmsNetworkRepository,
    private val accountFeatures: BlikRemoteRepository,
    private val accountFeature: ContactMessagesRepository,
    private val features: ExternalResolver,
) {
    // Currency exchange calls: confirmation, rate, history, list, orders and notifications.
    inner class CurrencyExchangeApi() {

        /**
         * The result is CompletedResult for 200, 201 and 204, and PendingConfirmation for 202.
         */
        suspend fun confirmTransaction(idTransaction: String): ConfirmationResult {
            val factory = requestBuilder
            val path = "v004/CurrencyExchange/confirmTransaction/id_transaction/" + idTransaction
            // Of these calls, only the confirmation request goes through applyCachePolicy.
            // idTransaction is placed in the path, and the PUT carries an empty JSON body.
            val httpRequest = applyCachePolicy(
                Request2(
                    factory.config.server.baseUrl + path,
                    Request2.HttpMethod.PUT,
                    factory.buildHeaders(emptyMap()),
                    factory.emptyJsonBody(),
                    getRequestTimeout(factory.config),
                )
            )
            val response: Response2 = executor.execute(httpRequest)
            // 200 and 201 mean the operation is complete. 202 means it still awaits confirmation
            // and carries the details needed for that.
            return when (response.httpCode) {
                200, 201 -> {
                    val okResponse = try {
                        responseJson.decodeFromString<Unit>(response.body)
                    } catch (e: Throwable) {
                        // SerializationException passes through unchanged, so callers can tell a
                        // bad payload from other failures. Any other error becomes a
                        // NetworkException carrying the X-Hash-Log response header and the
                        // original cause's cause.
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(okResponse)
                }

                202 -> {
                    val okResponse = try {
                        responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(okResponse)
                }

                // A 204 response has no body to decode, so it completes directly with Unit.
                204 -> {
                    ConfirmationResult.CompletedResult(Unit)
                }

                else -> {
                    // Any other status ends here without reading the body, whatever the body
                    // holds.
                    throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
                }
            }
        }

        suspend fun getExchangeRate(
            money: Money,
            exchangeAmount: Currency,
            request: ExchangeDirection,
        ): CurrentCurrencyExchangeRate {
            // If the amount is already in a non-default currency, that currency is used. Otherwise
            // the caller's exchangeAmount currency is used. For example, 100 EUR gives EUR, and
            // 100 in the default currency with exchangeAmount USD gives USD.
            val exchangeCurrency =
                if (money.currency != Currency.defaultCurrency()) money.currency else exchangeAmount
            // Both copies keep the original amount and differ only in currency. The flag is true
            // when the amount was given in the non-default currency, which tells the server which
            // side the amount belongs to.
            val requestBody = GetExchangeRateRequest(
                money.copy(currency = exchangeCurrency),
                money.copy(currency = Currency.defaultCurrency()),
                money.currency != Currency.defaultCurrency(),
                request,
            )
            val factory = requestBuilder
            val httpRequest = Request2(
                factory.config.server.baseUrl + "v004/CurrencyExchange/getExchangeRate" + buildQueryString(null),
                Request2.HttpMethod.POST,
                factory.buildHeaders(emptyMap()),
                requestJson.encodeToString(requestBody),
                getRequestTimeout(factory.config),
            )
            // This is a var because an empty body is replaced before decoding.
            var response: Response2 = executor.execute(httpRequest)
            // An empty body is decoded as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                responseJson.decodeFromString<CurrentCurrencyExchangeRate>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun getExchangeHistory(request: CurrencyExchangeHistoryRequest?): CurrencyExchangeHistory {
            val factory = requestBuilder
            val httpRequest = Request2(
                factory.config.server.baseUrl + "v004/CurrencyExchange/getExchangeHistory" + buildQueryString(null),
                Request2.HttpMethod.POST,
                factory.buildHeaders(emptyMap()),
                request?.let { requestJson.encodeToString(it) } ?: factory.emptyJsonBody(),
                getRequestTimeout(factory.config),
            )
            var response: Response2 = executor.execute(httpRequest)
            // An empty body is decoded as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                responseJson.decodeFromString<CurrencyExchangeHistory>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun getCurrencyExchangeList(): CurrencyExchangeList {
            // This is a plain GET built by requestBuilder, with no request body.
            val httpRequest = requestBuilder.buildGetRequest("v004/CurrencyExchange/getList")
            var response: Response2 = executor.execute(httpRequest)
            // An empty body is decoded as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                responseJson.decodeFromString<CurrencyExchangeList>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun getExchangeOrdersAndNotifications(): TransactionExchangeNotifications {
            // This call and getExchangeOrders post to the same endpoint. Only the Fields request
            // and the decoded response type differ.
            val request = Fields.notificationRequest

            val factory = requestBuilder
            val httpRequest = Request2(
                factory.config.server.baseUrl + "v004/CurrencyExchange/getExchangeOrdersOrNotifications" +
                    buildQueryString(null),
                Request2.HttpMethod.POST,
                factory.buildHeaders(emptyMap()),
                request?.let { requestJson.encodeToString(it) } ?: factory.emptyJsonBody(),
                getRequestTimeout(factory.config),
            )
            var response: Response2 = executor.execute(httpRequest)
            // An empty body is decoded as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                responseJson.decodeFromString<TransactionExchangeNotifications>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun getExchangeOrders(): TransactionExchangeOrders {
            // The order request selects orders on the shared endpoint, so the reply decodes as
            // TransactionExchangeOrders.
            val request = Fields.orderRequest

            val factory = requestBuilder
            val httpRequest = Request2(
                factory.config.server.baseUrl + "v004/CurrencyExchange/getExchangeOrdersOrNotifications" +
                    buildQueryString(null),
                Request2.HttpMethod.POST,
                factory.buildHeaders(emptyMap()),
                request?.let { requestJson.encodeToString(it) } ?: factory.emptyJsonBody(),
                getRequestTimeout(factory.config),
            )
            var response: Response2 = executor.execute(httpRequest)
            // An empty body is decoded as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                responseJson.decodeFromString<TransactionExchangeOrders>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }

}
