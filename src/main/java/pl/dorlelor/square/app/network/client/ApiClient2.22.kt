package pl.dorlelor.square.app.network.client

import pl.dorlelor.square.app.api.PrognoseFeeAndTimeApi
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.payments.basket.BasketIdentifierResponse
import pl.dorlelor.square.app.feature.payments.basket.EditWaitingTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.BlockadesQuery
import pl.dorlelor.square.app.feature.payments.transfers.GetBlockadesResponse
import pl.dorlelor.square.app.feature.payments.transfers.GetLastTransfersQuery
import pl.dorlelor.square.app.feature.payments.transfers.GetLastTransfersResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.feature.payments.transfers.domestic.DomesticTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.foreign.ForeignTransferRequest
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.cache.withCacheRequest
import pl.dorlelor.square.app.network.cache.withClearCache
import pl.dorlelor.square.app.network.client.features.AtmsNetworkRepository
import pl.dorlelor.square.app.network.client.features.BankingNetworkRepository
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.queryString
import pl.dorlelor.square.app.network.requestTimeout
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.compactJson
import pl.dorlelor.square.lib.serialization.lenientJson

/**
 * Interceptors run only for requests passed through applyAdditionalDataTo. An empty list means
 * only the additional headers are applied.
 */
class ApiClient2(
    private val config: ApiConfig,
    private val executor: RequestExecutor,
    private val host: Host,
    private val interceptors: List<RequestInterceptor> = emptyList()
) {

    // ────────────────────────────────────────────────────────────────────────────
    //  Request Building Infrastructure
    // ────────────────────────────────────────────────────────────────────────────

    /**
     * Factory for creating HTTP requests.
     */
    private fun requestBuilder() = ApiRequestFactory(config)

    /**
     * Apply additional data to request (headers).
     */
    private fun Request2.applyAdditionalDataTo(): Request2 =
        ApiRequestBuilder(this, config, interceptors)
            .applyAdditionalData()
            .build()

    // ────────────────────────────────────────────────────────────────────────────
    //  Feature Repositories
    // ────────────────────────────────────────────────────────────────────────────

    val atms by lazy { AtmsNetworkRepository(requestBuilder(), executor) }
    /**
     * Each repository is built once, on first access, and shares this client's executor. Kotlin's
     * default lazy is synchronized, so concurrent first access still creates a single instance.
     */
    val banking by lazy { BankingNetworkRepository(requestBuilder(), executor) }
    val blik by lazy { BlikRemoteRepository(requestBuilder(), executor) }


    /**
     * TransferApiImpl is an inner class, so it uses this client's config, executor and
     * interceptors. One instance is created lazily and reused.
     */
    val transfers by lazy { TransferApiImpl() }

    // ────────────────────────────────────────────────────────────────────────────
    //  Transfer Feature Implementation
    // ────────────────────────────────────────────────────────────────────────────

    inner class TransferApiImpl : PrognoseFeeAndTimeApi {

        /**
         * Sends a domestic transfer.
         *
         * POST /v004/Transfers/domestic
         */
        override suspend fun transferDomestic(
            request: DomesticTransferRequest
        ): ConfirmationResult<*> {
            val factory = requestBuilder()
            val baseRequest = Request2(
                factory.config.environment.baseUrl + "v004/Transfers/domestic" + queryString(null),
                Request2.Method.POST,
                factory.withDefaultHeaders(emptyMap()),
                compactJson.encodeToString(DomesticTransferRequest.serializer(), request),
                requestTimeout(factory.config)
            ).withClearCache()
            // The cache-clearing flag is set on the base request first. applyAdditionalDataTo then
            // builds the final request with the configured headers and interceptors.
            val response = executor.execute(baseRequest.applyAdditionalDataTo())
            // The status code decides the result type. 200 and 201 carry a TransferSavedResponse,
            // 202 means the transfer awaits confirmation, and 204 has no body. Callers must handle
            // both Success and Pending.
            return when (response.statusCode) {
                200, 201 -> {
                    val saved = try {
                        lenientJson.decodeFromString(TransferSavedResponse.serializer(), response.body)
                    } catch (e: Throwable) {
                        // Serialization failures are rethrown unchanged. Any other failure is
                        // wrapped in NetworkException, carrying the X-Hash-Log response header
                        // (null when the header is absent). The wrapper takes e.cause, not e
                        // itself.
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.Success(saved)
                }
                // A 202 body must parse as AwaitingConfirmation. A body that fails to parse throws
                // rather than producing a Pending result.
                202 -> {
                    val confirmation = try {
                        lenientJson.decodeFromString(AwaitingConfirmation.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.Pending(confirmation)
                }
                // The body is never read here, so an empty 204 body cannot fail parsing. The
                // success payload is Unit rather than a TransferSavedResponse.
                204 -> ConfirmationResult.Success(Unit)
                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        /**
         * Edit waiting transfer.
         *
         * PUT /v004/Transfers/editWaiting/id/{id}
         */
        override suspend fun editWaitingTransfer(
            id: String,
            request: EditWaitingTransferRequest
        ): ConfirmationResult<*> {
            val factory = requestBuilder()
            val path = "v004/Transfers/editWaiting/id/$id"
            val baseRequest = Request2(
                factory.config.environment.baseUrl + path,
                Request2.Method.PUT,
                factory.withDefaultHeaders(emptyMap()),
                compactJson.encodeToString(EditWaitingTransferRequest.serializer(), request),
                requestTimeout(factory.config)
            )
            val response = executor.execute(baseRequest)
            return when (response.statusCode) {
                200, 201 -> {
                    val saved = try {
                        lenientJson.decodeFromString(TransferSavedResponse.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.Success(saved)
                }
                202 -> {
                    val confirmation = try {
                        lenientJson.decodeFromString(AwaitingConfirmation.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.Pending(confirmation)
                }
                204 -> ConfirmationResult.Success(Unit)
                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        /**
         * Sends a foreign transfer.
         *
         * POST /v004/Transfers/foreign
         */
        override suspend fun transferForeign(
            request: ForeignTransferRequest
        ): ConfirmationResult<*> {
            val factory = requestBuilder()
            val baseRequest = Request2(
                factory.config.environment.baseUrl + "v004/Transfers/foreign" + queryString(null),
                Request2.Method.POST,
                factory.withDefaultHeaders(emptyMap()),
                compactJson.encodeToString(ForeignTransferRequest.serializer(), request),
                requestTimeout(factory.config)
            ).withClearCache()
            // Same order as the domestic transfer: the cache is cleared on the base request, then
            // additional data and interceptors are applied.
            val response = executor.execute(baseRequest.applyAdditionalDataTo())
            return when (response.statusCode) {
                200, 201 -> {
                    val saved = try {
                        lenientJson.decodeFromString(TransferSavedResponse.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.Success(saved)
                }
                202 -> {
                    val confirmation = try {
                        lenientJson.decodeFromString(AwaitingConfirmation.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.Pending(confirmation)
                }
                204 -> ConfirmationResult.Success(Unit)
                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        /**
         * Generate basket identifier.
         *
         * GET /v004/Transfers/generateBasketIdentifier
         */
        override suspend fun generateBasketIdentifier(): BasketIdentifierResponse {
            val baseRequest = requestBuilder().get("v004/Transfers/generateBasketIdentifier")
            var response = executor.execute(baseRequest)
            // An empty body is parsed as an empty JSON object.
            if (response.body.isEmpty()) {
                // copy swaps in a new body and keeps the status and headers, so the X-Hash-Log
                // lookup below still works.
                response = response.copy(body = "{}")
            }
            return try {
                lenientJson.decodeFromString(BasketIdentifierResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        /**
         * Get account blockades.
         *
         * GET /v004/Transfers/blockades
         */
        override suspend fun getBlockades(query: BlockadesQuery?): GetBlockadesResponse {
            val baseRequest = requestBuilder().get(
                endpoint = "v004/Transfers/blockades",
                params = query?.toMap()
            )
            var response = executor.execute(baseRequest)
            // An empty body is parsed as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            return try {
                lenientJson.decodeFromString(GetBlockadesResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        /**
         * Get last transfers.
         *
         * GET /v005/Transfers/last
         */
        override suspend fun getLastTransfers(query: GetLastTransfersQuery?): GetLastTransfersResponse {
            val baseRequest = requestBuilder().get(
                endpoint = "v005/Transfers/last",
                params = query?.toParams()
            )
            // If the query holds nothing but "limit", the request may be served from the cache.
            val q = query?.toParams().orEmpty().toMutableMap()
            // "limit" only sizes the result, so it is ignored when choosing caching. {limit=10}
            // leaves q empty and the request may use the cache. {limit=10, from=x} leaves one
            // entry, so the request goes to the network.
            q.remove("limit")
            // A null query also yields an empty map, so a parameterless call may use the cache
            // too.
            val request = if (q.isEmpty()) {
                baseRequest.withCacheRequest()
            } else {
                baseRequest
            }
            var response = executor.execute(request)
            // An empty body is parsed as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            return try {
                lenientJson.decodeFromString(GetLastTransfersResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }
}
