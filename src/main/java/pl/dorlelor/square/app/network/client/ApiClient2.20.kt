package pl.dorlelor.square.app.network.client

import pl.dorlelor.square.app.api.PrognoseFeeAndTimeApi
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeRequest
import pl.dorlelor.square.app.feature.tickets.ArchiveTickets
import pl.dorlelor.square.app.feature.tickets.ArchiveTicketsRequest
import pl.dorlelor.square.app.feature.tickets.TicketsSettings
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.cache.CacheKey
import pl.dorlelor.square.app.network.cache.withCacheRequest
import pl.dorlelor.square.app.network.cache.withClearCacheGroup
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.client.features.DictionaryRepositoryImpl
import pl.dorlelor.square.app.network.client.features.DocumentRepositoryImpl
import pl.dorlelor.square.app.network.client.features.TicketApiClient
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * Inner classes run their requests through this instance's executor and decode responses with the
 * compact JSON configuration.
 */
class ApiClient2 {

    private val interceptors: List<*>

    private val executor: RequestExecutor

    val accountsApi: AccountsApi

    private val documentApi: DocumentRepositoryImpl

    private val accountApi: BlikRemoteRepository

    private val cardApi: CardApiClient

    private val creditApi: CreditApi

    private val contactMessagesRepository: ContactMessagesRepository

    private val dictionaryRepository: DictionaryRepositoryImpl

    /**
     * Transfer fee and time prognosis. The request object is sent as the body of a POST with no
     * query parameters or extra headers.
     */
    inner class TransferApiImpl : PrognoseFeeAndTimeApi {

        override suspend fun fetchFeeAndTime(
            request: PrognoseFeeAndTimeRequest
        ): PrognoseFeeAndTimeModel {
            val apiPath = "v004/Transfers/prognoseFeeAndTime"
            val queryParams: Map<String, String?>? = null
            val headers = emptyMap<String, String>()
            val builtRequest = requestBuilder.createPostRequest(apiPath, queryParams, headers, body = request)
            // An empty response body is decoded as an empty JSON object
            val response = executor.executeRequest(request = builtRequest).let {
                // copy keeps the original headers, so the X-Hash-Log lookup in the error path
                // still finds them.
                if (it.body.isEmpty()) it.copy(body = "{}") else it
            }
            return response.body.let {
                try {
                    SerializationConfig.getCompactJson()
                        .decodeFromString<PrognoseFeeAndTimeModel>(it)
                } catch (e: Throwable) {
                    // A SerializationException passes through unchanged. Any other failure becomes
                    // a NetworkException that carries the X-Hash-Log response header, plus e's
                    // message and e's own cause rather than e itself.
                    if (e is SerializationException) throw e else throw NetworkException(
                        message = e.message,
                        cause = e.cause,
                        hashLog = response.headers["X-Hash-Log"]
                    )
                }
            }
        }
    }

    /**
     * Ticket calls under v004/Ticket: cached settings, account activation and choice,
     * deactivation, and archive lookup.
     */
    inner class StandingOrderFeatures : TicketApiClient() {

        suspend fun getTicketsSettings(): TicketsSettings {
            val apiPath = "v004/Ticket/settings"
            val request = requestBuilder.createGetRequest(apiPath)
            // The settings request goes through the response cache. deactivateTickets is the call
            // here that clears the TICKET_SETTINGS group.
            val builtRequest = withCacheRequest(request = request)
            // An empty response body is decoded as an empty JSON object
            val response = executor.executeRequest(request = builtRequest).let {
                if (it.body.isEmpty()) it.copy(body = "{}") else it
            }
            return response.body.let {
                try {
                    SerializationConfig.getCompactJson()
                        .decodeFromString<TicketsSettings>(it)
                } catch (e: Throwable) {
                    if (e is SerializationException) throw e else throw NetworkException(
                        message = e.message,
                        cause = e.cause,
                        hashLog = response.headers["X-Hash-Log"]
                    )
                }
            }
        }

        suspend fun deactivateTickets(): ConfirmationResult {
            val apiPath = "v004/Ticket/deactivate"
            val headers = emptyMap<String, String>()
            val request = requestBuilder
                .createPutRequest(apiPath, headers)
                .let { withClearCacheGroup(request = it, cacheKey = CacheKey.TICKET_SETTINGS) }
            // Unlike the GET and POST calls, an empty body is not replaced with "{}" here. A
            // success with no body is expected only as 204.
            val response = executor.executeRequest(request = request)

            // A 200 or 201 decodes a Unit body into CompletedResult. A 202 decodes an
            // AwaitingConfirmation into PendingConfirmation. A 204 completes without reading the
            // body. Any other code throws IllegalStateException through error().
            return when (response.httpCode) {
                in 200..201 -> response.body.let {
                    ConfirmationResult.CompletedResult(
                        try {
                            SerializationConfig.getCompactJson()
                                .decodeFromString<Unit>(it)
                        } catch (e: Throwable) {
                            // Errors map as in fetchFeeAndTime: serialization errors propagate,
                            // while others gain the X-Hash-Log header.
                            if (e is SerializationException) throw e else throw NetworkException(
                                message = e.message,
                                cause = e.cause,
                                hashLog = response.headers["X-Hash-Log"]
                            )
                        }
                    )
                }
                202 -> response.body.let {
                    ConfirmationResult.PendingConfirmation(
                        try {
                            SerializationConfig.getCompactJson()
                                .decodeFromString<AwaitingConfirmation>(it)
                        } catch (e: Throwable) {
                            // A 202 body that does not decode as AwaitingConfirmation fails the
                            // whole call instead of returning a pending result.
                            if (e is SerializationException) throw e else throw NetworkException(
                                message = e.message,
                                cause = e.cause,
                                hashLog = response.headers["X-Hash-Log"]
                            )
                        }
                    )
                }
                // No decoding is done, so a 204 never fails on its body.
                204 -> ConfirmationResult.CompletedResult(Unit)
                else -> error(message = "Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        suspend fun setTicketAccount(accountId: String): ConfirmationResult {
            // accountId is placed into the path exactly as given, with no encoding at this point.
            val apiPath = "v004/Ticket/account/account/$accountId"
            val headers = emptyMap<String, String>()
            val request = requestBuilder.createPutRequest(apiPath, headers)
            val response = executor.executeRequest(request = request)
            // Same status mapping as deactivateTickets. No cache group is cleared for this call.
            return when (response.httpCode) {
                in 200..201 -> response.body.let {
                    ConfirmationResult.CompletedResult(
                        try {
                            SerializationConfig.getCompactJson()
                                .decodeFromString<Unit>(it)
                        } catch (e: Throwable) {
                            if (e is SerializationException) throw e else throw NetworkException(
                                message = e.message,
                                cause = e.cause,
                                hashLog = response.headers["X-Hash-Log"]
                            )
                        }
                    )
                }
                202 -> response.body.let {
                    ConfirmationResult.PendingConfirmation(
                        try {
                            SerializationConfig.getCompactJson()
                                .decodeFromString<AwaitingConfirmation>(it)
                        } catch (e: Throwable) {
                            if (e is SerializationException) throw e else throw NetworkException(
                                message = e.message,
                                cause = e.cause,
                                hashLog = response.headers["X-Hash-Log"]
                            )
                        }
                    )
                }
                204 -> ConfirmationResult.CompletedResult(Unit)
                else -> error(message = "Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        suspend fun activateTicketAccount(accountId: String): ConfirmationResult {
            // accountId is placed into the path exactly as given, with no encoding at this point.
            val apiPath = "v004/Ticket/activate/account/$accountId"
            val headers = emptyMap<String, String>()
            val request = requestBuilder.createPutRequest(apiPath, headers)
            val response = executor.executeRequest(request = request)
            // Same status mapping as deactivateTickets. No cache group is cleared for this call.
            return when (response.httpCode) {
                in 200..201 -> response.body.let {
                    ConfirmationResult.CompletedResult(
                        try {
                            SerializationConfig.getCompactJson()
                                .decodeFromString<Unit>(it)
                        } catch (e: Throwable) {
                            if (e is SerializationException) throw e else throw NetworkException(
                                message = e.message,
                                cause = e.cause,
                                hashLog = response.headers["X-Hash-Log"]
                            )
                        }
                    )
                }
                202 -> response.body.let {
                    ConfirmationResult.PendingConfirmation(
                        try {
                            SerializationConfig.getCompactJson()
                                .decodeFromString<AwaitingConfirmation>(it)
                        } catch (e: Throwable) {
                            if (e is SerializationException) throw e else throw NetworkException(
                                message = e.message,
                                cause = e.cause,
                                hashLog = response.headers["X-Hash-Log"]
                            )
                        }
                    )
                }
                204 -> ConfirmationResult.CompletedResult(Unit)
                else -> error(message = "Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        suspend fun archiveTickets(request: ArchiveTicketsRequest?): ArchiveTickets {
            val apiPath = "v004/Ticket/archive"
            val queryParams: Map<String, String?>? = null
            val headers = emptyMap<String, String>()
            // request may be null, and it is passed to the builder as the body unchanged.
            val builtRequest = requestBuilder.createPostRequest(apiPath, queryParams, headers, body = request)
            // An empty response body is decoded as an empty JSON object
            val response = executor.executeRequest(request = builtRequest).let {
                if (it.body.isEmpty()) it.copy(body = "{}") else it
            }
            return response.body.let {
                try {
                    SerializationConfig.getCompactJson()
                        .decodeFromString<ArchiveTickets>(it)
                } catch (e: Throwable) {
                    if (e is SerializationException) throw e else throw NetworkException(
                        message = e.message,
                        cause = e.cause,
                        hashLog = response.headers["X-Hash-Log"]
                    )
                }
            }
        }
    }
}
