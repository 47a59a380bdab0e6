package pl.dorlelor.square.app.network.client

import pl.dorlelor.square.app.api.TransferApi
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.history.TransactionHistory
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsRequest
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoRequest
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.OwnVatTransferRequest
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.cache.withCacheHeaders
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.queryString
import pl.dorlelor.square.app.network.requestTimeout
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.requestJson
import pl.dorlelor.square.lib.serialization.responseJson

/**
 * Holds the shared request pieces that the inner TransferApi implementation reads on every call.
 */
class ApiClient2(
    private val userAgent: UserAgent,
    private val authSession: AuthSession,
    private val apiRequestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor,
    private val interceptors: List<PlatformInterceptor>,
    private val platformErrorHandler: IPlatformErrorHandler,
    private val cacheInvalidation: CacheInvalidation,
) {
    /**
     * Inner class, so each instance is bound to one ApiClient2 and uses its apiRequestFactory and
     * requestExecutor. Every endpoint here is a POST under the environment base URL with no query
     * parameters.
     */
    inner class TransferApiImpl : TransferApi {
        /**
         * A null request sends the factory's empty body instead of encoded JSON.
         */
        override suspend fun getScheduledTransactions(
            request: ScheduledTransactionsRequest?,
        ): ScheduledTransactionsResponse {
            val extraHeaders = emptyMap<String, String>()
            val url = apiRequestFactory.config.environment.baseUrl + "v004/Transfers/listFuture" + queryString(null)
            val headers = apiRequestFactory.buildHeaders(extraHeaders)
            val body = request?.let { requestJson.encodeToString(ScheduledTransactionsRequest.serializer(), it) }
                ?: apiRequestFactory.emptyBody
            // The timeout is read from the config on every call, so a config change applies to the
            // next request.
            val timeout = requestTimeout(apiRequestFactory.config)
            val httpRequest = Request2(url, Request2.Method.POST, headers, body, timeout)
            var response = requestExecutor.execute(httpRequest)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            // A SerializationException from decoding is rethrown unchanged. Any other throwable
            // becomes a NetworkException carrying its message, its cause and the response's
            // X-Hash-Log header, so that failure can be traced to the server log entry.
            return try {
                responseJson.decodeFromString(ScheduledTransactionsResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun getWaitingTransfers(): WaitingTransfersListResponse {
            // The factory builds the whole request from the path, so this call has no request
            // object to encode.
            val request = apiRequestFactory.emptyJsonRequest("v004/Transfers/listWaiting")
            var response = requestExecutor.execute(request)
            // Same empty-body rule as getScheduledTransactions, so an empty reply decodes like
            // "{}".
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                responseJson.decodeFromString(WaitingTransfersListResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun getTransactionHistory(
            request: TransactionHistoryRequest?,
        ): TransactionHistory {
            val extraHeaders = emptyMap<String, String>()
            val url = apiRequestFactory.config.environment.baseUrl + "v004/Transfers/history" + queryString(null)
            val headers = apiRequestFactory.buildHeaders(extraHeaders)
            val body = request?.let { requestJson.encodeToString(TransactionHistoryRequest.serializer(), it) }
                ?: apiRequestFactory.emptyBody
            val timeout = requestTimeout(apiRequestFactory.config)
            val httpRequest = Request2(url, Request2.Method.POST, headers, body, timeout)
            var response = requestExecutor.execute(httpRequest)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                responseJson.decodeFromString(TransactionHistory.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun getTransferInfo(
            request: TransferInfoRequest?,
        ): TransferInfo {
            val extraHeaders = emptyMap<String, String>()
            val url = apiRequestFactory.config.environment.baseUrl + "v004/Transfers/info" + queryString(null)
            val headers = apiRequestFactory.buildHeaders(extraHeaders)
            val body = request?.let { requestJson.encodeToString(TransferInfoRequest.serializer(), it) }
                ?: apiRequestFactory.emptyBody
            val timeout = requestTimeout(apiRequestFactory.config)
            val httpRequest = Request2(url, Request2.Method.POST, headers, body, timeout)
            var response = requestExecutor.execute(httpRequest)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                responseJson.decodeFromString(TransferInfo.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        /**
         * Unlike the read calls, an empty body is not replaced with "{}" here. A 200 or 201 with
         * no body therefore fails decoding, and only a 204 may arrive without one.
         */
        override suspend fun submitOwnTransfer(request: OwnTransferRequest?): ConfirmationResult {
            val extraHeaders = emptyMap<String, String>()
            val url = apiRequestFactory.config.environment.baseUrl + "v004/Transfers/own" + queryString(null)
            val headers = apiRequestFactory.buildHeaders(extraHeaders)
            val body = request?.let { requestJson.encodeToString(OwnTransferRequest.serializer(), it) }
                ?: apiRequestFactory.emptyBody
            val timeout = requestTimeout(apiRequestFactory.config)
            // Cache headers are added to the plain request first, and prepareOperationRequest
            // receives that result. Keep this order when changing either step.
            val httpRequest = prepareOperationRequest(
                withCacheHeaders(Request2(url, Request2.Method.POST, headers, body, timeout)),
            )
            val response = requestExecutor.execute(httpRequest)

            // The status code picks the result type. 200 and 201 decode a saved transfer as a
            // completed result. 202 decodes an AwaitingConfirmation and returns it as pending. 204
            // completes with Unit and never reads the body. Any other code throws
            // IllegalStateException.
            return when (response.responseCode) {
                200, 201 -> {
                    val result = try {
                        responseJson.decodeFromString(TransferSavedResponse.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(result)
                }
                202 -> {
                    val confirmation = try {
                        responseJson.decodeFromString(AwaitingConfirmation.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(confirmation)
                }
                204 -> ConfirmationResult.CompletedResult(Unit)
                else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        /**
         * Request building and status handling match submitOwnTransfer. Only the path and the
         * request serializer differ.
         */
        override suspend fun submitOwnVatTransfer(request: OwnVatTransferRequest?): ConfirmationResult {
            val extraHeaders = emptyMap<String, String>()
            val url = apiRequestFactory.config.environment.baseUrl + "v004/Transfers/ownVat" + queryString(null)
            val headers = apiRequestFactory.buildHeaders(extraHeaders)
            val body = request?.let { requestJson.encodeToString(OwnVatTransferRequest.serializer(), it) }
                ?: apiRequestFactory.emptyBody
            val timeout = requestTimeout(apiRequestFactory.config)
            val httpRequest = prepareOperationRequest(
                withCacheHeaders(Request2(url, Request2.Method.POST, headers, body, timeout)),
            )
            val response = requestExecutor.execute(httpRequest)

            return when (response.responseCode) {
                200, 201 -> {
                    val result = try {
                        responseJson.decodeFromString(TransferSavedResponse.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(result)
                }
                202 -> {
                    val confirmation = try {
                        responseJson.decodeFromString(AwaitingConfirmation.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(confirmation)
                }
                204 -> ConfirmationResult.CompletedResult(Unit)
                else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }
    }
}
