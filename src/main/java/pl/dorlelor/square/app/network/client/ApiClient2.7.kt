package pl.dorlelor.square.app.network.client

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.domain.CreditDetailsResponse
import pl.dorlelor.square.app.feature.credit.domain.CreditScheduleResponse
import pl.dorlelor.square.app.feature.credit.domain.EditCreditRequest
import pl.dorlelor.square.app.feature.credit.repository.CreditRepository
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.cache.CacheKey
import pl.dorlelor.square.app.network.cache.withCacheRequest
import pl.dorlelor.square.app.network.cache.withClearCacheGroups
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.requestTimeout
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.requestJson
import pl.dorlelor.square.lib.serialization.responseJson

internal class ApiClient2 {

    private val interceptors: List<*>
    private val executor: RequestExecutor
    private val creditApi: CreditApi

    /**
     * Every call builds its request from requestBuilder, runs it through executor and decodes the
     * reply with responseJson. Apart from confirmOrder and confirmOrderAgain, an empty reply body
     * is treated as "{}".
     */
    inner class CreditApi : CreditRepository {

        override suspend fun fetchCredit(): CreditDetailsResponse {
            val request = requestBuilder.get("v005/Credits/details")
            var response = executor.execute(request = request)
            // An empty body is decoded as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                responseJson.decodeFromString<CreditDetailsResponse>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun fetchCreditDetails(mareadId: String): CreditScheduleResponse {
            // The schedule request is marked as cacheable, so repeated calls for the same id may
            // be answered from the cache.
            val request = requestBuilder.get("v004/Credits/schedule/id/" + mareadId).withCacheRequest()
            var response = executor.execute(request)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                responseJson.decodeFromString<CreditScheduleResponse>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        /**
         * Sends only the sub-product id in a PUT to the edit endpoint for product.id, and decodes
         * the reply as the updated CreditDetails.
         */
        override suspend fun loadProduct(
            product: IdentifiablePlaceholder,
            subProductId: String,
        ): CreditDetails {
            val body = EditCreditRequest(subProductId = subProductId)
            val path = "v004/Credits/edit/id/" + product.id
            val request = Request2(
                requestBuilder.configuration.environment.baseUrl + path,
                Request2.HttpMethod.PUT,
                requestBuilder.buildHeaders(emptyMap()),
                requestJson.encodeToString(body) ?: requestBuilder.emptyBody,
                requestTimeout(requestBuilder.configuration),
            )
            var response = executor.execute(request)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                responseJson.decodeFromString<CreditDetails>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        /**
         * The path uses the credit type's code as the id, and the body carries only the preference
         * flag.
         */
        suspend fun editCredit(value: Boolean, creditType: CodedValue) {
            val body = EditCreditRequest(preferCredit = value)
            val path = "v004/Credits/edit/id/" + creditType.code
            val request = Request2(
                requestBuilder.configuration.environment.baseUrl + path,
                Request2.HttpMethod.PUT,
                requestBuilder.buildHeaders(emptyMap()),
                requestJson.encodeToString(body) ?: requestBuilder.emptyBody,
                requestTimeout(requestBuilder.configuration),
            ).withClearCacheGroups(
                listOf(CacheKey.SKELETON_DASHBOARD, CacheKey.TRANSFERS_LAST)
            )
            var response = executor.execute(request)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                // The body is decoded as Unit, so only its validity is checked and nothing is
                // returned.
                responseJson.decodeFromString<Unit>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }

    /**
     * Transaction calls take the transaction id straight into the path, with no encoding.
     */
    inner class CurrencyExchangeApi {

        /**
         * The DELETE is sent with no body at all, not the shared empty body.
         */
        suspend fun cancelTransaction(transactionId: String) {
            val path = "v004/CurrencyExchange/cancelTransaction/id_transaction/" + transactionId
            val request = Request2(
                requestBuilder.configuration.environment.baseUrl + path,
                Request2.HttpMethod.DELETE,
                requestBuilder.buildHeaders(emptyMap()),
                null,
                requestTimeout(requestBuilder.configuration),
            )
            var response = executor.execute(request)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                responseJson.decodeFromString<Unit>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun confirmOrder(transactionId: String): ConfirmationResult {
            val path = "v004/CurrencyExchange/confirmOrder/id_transaction/" + transactionId
            val request = Request2(
                requestBuilder.configuration.environment.baseUrl + path,
                Request2.HttpMethod.PUT,
                requestBuilder.buildHeaders(emptyMap()),
                requestBuilder.emptyBody,
                requestTimeout(requestBuilder.configuration),
            )
            val response = executor.execute(request)
            // Only these statuses are accepted: 200 and 201 finish the order, 202 means it still
            // awaits confirmation, 204 finishes without reading the body, and any other status
            // throws IllegalStateException. Unlike the other calls, the body is not replaced with
            // "{}" when empty.
            return when (response.httpCode) {
                200, 201 -> {
                    val result = try {
                        responseJson.decodeFromString<Unit>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(result)
                }
                // A 202 body is decoded as AwaitingConfirmation and passed on as a pending result
                // for the caller to confirm.
                202 -> {
                    val confirmation = try {
                        responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(confirmation)
                }
                204 -> ConfirmationResult.CompletedResult(result = Unit)
                else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        /**
         * Sends the same PUT to the same path as confirmOrder and maps statuses the same way.
         */
        suspend fun confirmOrderAgain(transactionId: String): ConfirmationResult {
            val path = "v004/CurrencyExchange/confirmOrder/id_transaction/" + transactionId
            val request = Request2(
                requestBuilder.configuration.environment.baseUrl + path,
                Request2.HttpMethod.PUT,
                requestBuilder.buildHeaders(emptyMap()),
                requestBuilder.emptyBody,
                requestTimeout(requestBuilder.configuration),
            )
            val response = executor.execute(request)
            return when (response.httpCode) {
                200, 201 -> {
                    val result = try {
                        responseJson.decodeFromString<Unit>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(result)
                }
                202 -> {
                    val confirmation = try {
                        responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(confirmation)
                }
                204 -> ConfirmationResult.CompletedResult(result = Unit)
                else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }
    }
}
