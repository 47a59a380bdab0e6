package pl.dorlelor.square.app.network.client

import kotlinx.serialization.builtins.serializer
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckResponse
import pl.dorlelor.square.app.feature.deposit.domain.DepositDeleteRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.UrlUtils
import pl.dorlelor.square.app.network.cache.CacheKey
import pl.dorlelor.square.app.network.cache.withClearCacheGroups
import pl.dorlelor.square.app.network.client.features.AtmsNetworkRepository
import pl.dorlelor.square.app.network.client.features.BankingNetworkRepository
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * Builds each deposit call from requestBuilder's base URL, default headers and environment
 * timeout, then runs it through executor. Bodies are encoded with lenientJson and decoded with
 * compactJson.
 */
@Suppress("TooManyFunctions", "LongParameterList")
class ApiClient2(
    private val requestBuilder: ApiRequestFactory,
    private val executor: RequestExecutor,
    private val cacheFeature: AtmsNetworkRepository,
    private val depositFeature: BankingNetworkRepository,
    private val accountFeatures: BlikRemoteRepository,
    private val accountFeature: ContactMessagesRepository,
    private val interceptors: List<*>,
) {

    /* -------------------------------------------------------------------
     *  Deposits API endpoints
     * ------------------------------------------------------------------- */
    inner class DepositApi {

        suspend fun checkDeposit(request: pl.dorlelor.square.app.feature.deposit.domain.DepositCheckRequest?): DepositCheckResponse {
            // The base URL is joined to the path with no separator, so it must end with "/".
            val url = requestBuilder.environment().config().baseUrl() + "v004/Deposits/check" + UrlUtils.buildQueryString(null)
            val headers = requestBuilder.withDefaultHeaders(emptyMap())
            val body = request?.let {
                SerializationConfig.lenientJson.encodeToString(
                    pl.dorlelor.square.app.feature.deposit.domain.DepositCheckRequest.serializer(), it,
                )
            } ?: requestBuilder.emptyJsonBody()

            val completeRequest = Request2(
                url = url,
                method = Request2.HttpMethod.POST,
                headers = headers,
                body = body,
                requestTimeout = getRequestTimeout(requestBuilder.environment()),
            )
            val response = executor.executeRequest(completeRequest)
            // An empty body becomes "{}" so the decoder builds a DepositCheckResponse from its
            // defaults instead of failing on empty input.
            val responseFinal = if (response.body.isEmpty()) response.copy(body = "{}") else response
            return try {
                SerializationConfig.compactJson.decodeFromString(
                    DepositCheckResponse.serializer(), responseFinal.body,
                )
            } catch (e: Throwable) {
                // Decoding errors are rethrown unchanged. Any other Throwable becomes a
                // NetworkException carrying its message, its cause and the X-Hash-Log header
                // value, which is null when the header is absent.
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, responseFinal.headers["X-Hash-Log"])
            }
        }

        suspend fun deleteDeposit(request: pl.dorlelor.square.app.feature.deposit.domain.DepositDeleteRequest?): ConfirmationResult<Unit> {
            val url = requestBuilder.environment().config().baseUrl() + "v004/Deposits/delete"
            val headers = requestBuilder.withDefaultHeaders(emptyMap())
            // With a null request the DELETE goes out with a null body. Check and edit fall back
            // to emptyJsonBody() instead.
            val body = request?.let {
                SerializationConfig.lenientJson.encodeToString(
                    pl.dorlelor.square.app.feature.deposit.domain.DepositDeleteRequest.serializer(), it,
                )
            }

            val completeRequest = Request2(
                url = url,
                method = Request2.HttpMethod.DELETE,
                headers = headers,
                body = body,
                requestTimeout = getRequestTimeout(requestBuilder.environment()),
            )
            val response = executor.executeRequest(completeRequest)
            // Only 200, 201, 202 and 204 are accepted. Any other code throws IllegalStateException
            // through error().
            return when (response.httpCode) {
                200, 201 -> {
                    val result = try {
                        SerializationConfig.compactJson.decodeFromString(
                            Unit.serializer(), response.body,
                        )
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(result)
                }
                // A 204 carries no body, so the result is built without decoding.
                204 -> ConfirmationResult.CompletedResult(Unit)
                // A 202 means the deletion waits for confirmation. Its body must decode as
                // AwaitingConfirmation, which is returned as PendingConfirmation.
                202 -> {
                    val awaitingConfirmation = try {
                        SerializationConfig.compactJson.decodeFromString(
                            AwaitingConfirmation.serializer(), response.body,
                        )
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(awaitingConfirmation)
                }
                else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        /**
         * Same endpoint, method, body rule and status handling as deleteDeposit.
         */
        suspend fun removeDeposit(request: pl.dorlelor.square.app.feature.deposit.domain.DepositDeleteRequest?): ConfirmationResult<Unit> {
            val url = requestBuilder.environment().config().baseUrl() + "v004/Deposits/delete"
            val headers = requestBuilder.withDefaultHeaders(emptyMap())
            val body = request?.let {
                SerializationConfig.lenientJson.encodeToString(
                    pl.dorlelor.square.app.feature.deposit.domain.DepositDeleteRequest.serializer(), it,
                )
            }

            val completeRequest = Request2(
                url = url,
                method = Request2.HttpMethod.DELETE,
                headers = headers,
                body = body,
                requestTimeout = getRequestTimeout(requestBuilder.environment()),
            )
            val response = executor.executeRequest(completeRequest)
            return when (response.httpCode) {
                200, 201 -> {
                    val result = try {
                        SerializationConfig.compactJson.decodeFromString(
                            Unit.serializer(), response.body,
                        )
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(result)
                }
                204 -> ConfirmationResult.CompletedResult(Unit)
                202 -> {
                    val awaitingConfirmation = try {
                        SerializationConfig.compactJson.decodeFromString(
                            AwaitingConfirmation.serializer(), response.body,
                        )
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(awaitingConfirmation)
                }
                else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        suspend fun editDeposit(
            domainId: String,
            request: pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest?,
        ): ConfirmationResult<Unit> {
            // For domainId "123" the path is "v004/Deposits/edit/id/123", appended to the base
            // URL.
            val path = "v004/Deposits/edit/id/$domainId"
            val url = requestBuilder.environment().config().baseUrl() + path
            val headers = requestBuilder.withDefaultHeaders(emptyMap())
            val body = request?.let {
                SerializationConfig.lenientJson.encodeToString(
                    pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest.serializer(), it,
                )
            } ?: requestBuilder.emptyJsonBody()

            // The request is tagged with the DEPOSITS and TRANSFERS_LAST cache groups through
            // withClearCacheGroups.
            val completeRequest = Request2(
                url = url,
                method = Request2.HttpMethod.PUT,
                headers = headers,
                body = body,
                requestTimeout = getRequestTimeout(requestBuilder.environment()),
            ).withClearCacheGroups(listOf(CacheKey.DEPOSITS, CacheKey.TRANSFERS_LAST))

            val response = executor.executeRequest(completeRequest)
            // Same status mapping as deleteDeposit: 200/201 decode Unit, 204 skips decoding, 202
            // yields PendingConfirmation, and anything else throws.
            return when (response.httpCode) {
                200, 201 -> {
                    val result = try {
                        SerializationConfig.compactJson.decodeFromString(
                            Unit.serializer(), response.body,
                        )
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(result)
                }
                204 -> ConfirmationResult.CompletedResult(Unit)
                202 -> {
                    val awaitingConfirmation = try {
                        SerializationConfig.compactJson.decodeFromString(
                            AwaitingConfirmation.serializer(), response.body,
                        )
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(awaitingConfirmation)
                }
                else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        /**
         * Same endpoint and PUT as editDeposit, but the response is read as DepositDetails rather
         * than a ConfirmationResult.
         */
        suspend fun editDepositDetails(
            domainId: String,
            request: DepositEditRequest?,
        ): DepositDetails {
            val path = "v004/Deposits/edit/id/$domainId"
            val url = requestBuilder.environment().config().baseUrl() + path
            val headers = requestBuilder.withDefaultHeaders(emptyMap())
            val body = request?.let {
                SerializationConfig.lenientJson.encodeToString(
                    DepositEditRequest.serializer(), it,
                )
            } ?: requestBuilder.emptyJsonBody()

            // Unlike editDeposit, SKELETON_DASHBOARD is also in the groups passed to
            // withClearCacheGroups.
            val completeRequest = Request2(
                url = url,
                method = Request2.HttpMethod.PUT,
                headers = headers,
                body = body,
                requestTimeout = getRequestTimeout(requestBuilder.environment()),
            ).withClearCacheGroups(
                listOf(CacheKey.DEPOSITS, CacheKey.SKELETON_DASHBOARD, CacheKey.TRANSFERS_LAST),
            )

            val response = executor.executeRequest(completeRequest)
            // An empty body becomes "{}" so DepositDetails decodes from its defaults. The status
            // code is never checked here, so any body that arrives is decoded as DepositDetails.
            val responseFinal = if (response.body.isEmpty()) response.copy(body = "{}") else response
            return try {
                SerializationConfig.compactJson.decodeFromString(
                    DepositDetails.serializer(), responseFinal.body,
                )
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, responseFinal.headers["X-Hash-Log"])
            }
        }

    }

}
