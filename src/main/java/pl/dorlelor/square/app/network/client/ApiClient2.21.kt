package pl.dorlelor.square.app.network.client

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.api.TransfersApi
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.payments.basket.EndWaitingTransferRequest
import pl.dorlelor.square.app.feature.payments.basket.MakeWaitingTransferRequest
import pl.dorlelor.square.app.feature.payments.basket.MakeWaitingTransferResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfoRequest
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.cache.withClearCache
import pl.dorlelor.square.app.network.cache.withDefaultCache
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.client.features.DocumentRepositoryImpl
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.queryString
import pl.dorlelor.square.app.network.requestTimeout
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationError

/**
 * TransferApiImpl is an inner class, so every instance uses this client's executor for its calls.
 */
class ApiClient2(

    // Executes the built HTTP requests
    private val executor: RequestExecutor,

    private val interceptors: List<*>,

    private val apiClient: ApiClient,

    private val documentRepository: DocumentRepositoryImpl,

    private val contactMessagesRepository: ContactMessagesRepository,

    private val blikRepository: BlikRemoteRepository,

) {

    // Transfer operations backed by HTTP calls
    inner class TransferApiImpl : TransfersApi {

        override suspend fun bankInfo(body: BankInfoRequest?): BankInfo {

            // Request bodies are encoded with lenientJson and responses are decoded with
            // compactJson. A null body sends requestBuilder.emptyBody instead of the JSON text
            // "null".
            val request = Request2(
                requestBuilder.config.server.baseUrl + "v004/Transfers/bankInfo" + queryString(null),
                Request2.HttpMethod.POST,
                requestBuilder.headers(emptyMap()),
                body?.let { SerializationConfig.lenientJson.encodeToString(it) } ?: requestBuilder.emptyBody,
                requestTimeout(requestBuilder.config)
            )

            // This is a var because an empty body is replaced below before decoding.
            var response = executor.executeRequest(request)

            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            // Serialization errors pass through, other failures carry the response's hash log
            try {
                return SerializationConfig.compactJson.decodeFromString<BankInfo>(response.body)
            } catch (e: Throwable) {
                // SerializationError is rethrown unchanged so callers can tell a malformed payload
                // from a transport or other failure.
                if (e is SerializationError) throw e
                // Any failure other than SerializationError is rethrown as NetworkException
                // carrying the X-Hash-Log response header, which is null when the server did not
                // send one. Only the message and cause are copied, not the original exception
                // itself.
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun makeWaitingTransfer(body: MakeWaitingTransferRequest?): ConfirmationResult {

            // Build HTTP request with cache clear header to force fresh data
            val request = Request2(
                requestBuilder.config.server.baseUrl + "v004/Transfers/makeWaiting" + queryString(null),
                Request2.HttpMethod.POST,
                requestBuilder.headers(emptyMap()),
                body?.let { SerializationConfig.lenientJson.encodeToString(it) } ?: requestBuilder.emptyBody,
                requestTimeout(requestBuilder.config)
            ).withClearCache()

            // This is a val because status codes with no body, such as 204, never reach a decoder.
            val response = executor.executeRequest(request)

            // Parse response based on HTTP status code (200, 201, 202, or 204)
            return when (response.code) {
                // 200 and 201 are treated alike, and the decoded response is wrapped as Completed.
                200, 201 -> {
                    val result = try {
                        SerializationConfig.compactJson.decodeFromString<MakeWaitingTransferResponse>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationError) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.Completed(result)
                }
                // 202 means the operation needs further confirmation. The body describes what to
                // confirm, and the caller receives it as Awaiting instead of a result.
                202 -> {
                    val confirmation = try {
                        SerializationConfig.compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationError) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.Awaiting(confirmation)
                }
                // A 204 body is never read, so an empty body is fine here. The 200, 201 and 202
                // branches decode the body as it is, without replacing an empty one.
                204 -> ConfirmationResult.Completed(Unit)
                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        override suspend fun checkTransfer(body: TransferCheckRequest?): TransferCheckResponse {

            // Build HTTP request to check transfer before actual execution
            val request = Request2(
                requestBuilder.config.server.baseUrl + "v005/Transfers/check" + queryString(null),
                Request2.HttpMethod.POST,
                requestBuilder.headers(emptyMap()),
                body?.let { SerializationConfig.lenientJson.encodeToString(it) } ?: requestBuilder.emptyBody,
                requestTimeout(requestBuilder.config)
            )

            var response = executor.executeRequest(request)

            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            try {
                return SerializationConfig.compactJson.decodeFromString<TransferCheckResponse>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationError) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun cancelFutureTransfer(id: String): ConfirmationResult {

            // Build HTTP DELETE request with cache clear header
            val path = "v004/Transfers/future/id/$id"
            // A DELETE sends a null body, not requestBuilder.emptyBody, and no query string is
            // appended. The id goes into the path exactly as given.
            val request = Request2(
                requestBuilder.config.server.baseUrl + path,
                Request2.HttpMethod.DELETE,
                requestBuilder.headers(emptyMap()),
                null,
                requestTimeout(requestBuilder.config)
            ).withClearCache()

            val response = executor.executeRequest(request)

            // Parse confirmation result based on HTTP status
            return when (response.code) {
                // Decoding to Unit only checks that the body is a JSON object. The result is
                // always Unit, the same as the 204 branch.
                200, 201 -> {
                    val result = try {
                        SerializationConfig.compactJson.decodeFromString<Unit>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationError) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.Completed(result)
                }
                202 -> {
                    val confirmation = try {
                        SerializationConfig.compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationError) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.Awaiting(confirmation)
                }
                204 -> ConfirmationResult.Completed(Unit)
                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        /**
         * Returns nothing on success. The call fails only if the body cannot be decoded or the
         * executor throws.
         */
        override suspend fun endWaitingTransfer(body: EndWaitingTransferRequest?) {

            // Build HTTP request to end a waiting transfer
            val request = Request2(
                requestBuilder.config.server.baseUrl + "v004/Transfers/endWaiting" + queryString(null),
                Request2.HttpMethod.POST,
                requestBuilder.headers(emptyMap()),
                body?.let { SerializationConfig.lenientJson.encodeToString(it) } ?: requestBuilder.emptyBody,
                requestTimeout(requestBuilder.config)
            )

            var response = executor.executeRequest(request)

            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            // The body is only validated, its content is not used
            try {
                // Decoding to Unit still requires a JSON object, so an empty body becomes "{}" and
                // succeeds. A body that is not an object fails instead.
                SerializationConfig.compactJson.decodeFromString<Unit>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationError) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        /**
         * A GET uses the default cache policy, while the mutating calls clear the cache, so
         * repeated detail lookups may be served from cache.
         */
        override suspend fun getTransactionDetails(id: String): Transaction.HistoryItem {

            // Build HTTP GET request with default cache headers
            val request = requestBuilder
                .createGetRequest("v004/Transfers/details/id/$id")
                .withDefaultCache()

            // This is a var because an empty body is replaced below before decoding.
            var response = executor.executeRequest(request)

            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            try {
                return SerializationConfig.compactJson.decodeFromString<Transaction.HistoryItem>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationError) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }

}
