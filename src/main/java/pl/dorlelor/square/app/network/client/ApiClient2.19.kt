package pl.dorlelor.square.app.network.client

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.payments.standingorders.CheckStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.standingorders.SaveStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetailsRequest
import pl.dorlelor.square.app.feature.payments.standingorders.edit.EditStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.RequestExtensions
import pl.dorlelor.square.app.network.UrlUtils
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.client.features.DictionaryRepositoryImpl
import pl.dorlelor.square.app.network.client.features.TicketApiClient
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * Groups endpoint calls into inner classes that share this client's request builder and executor.
 */
class ApiClient2 {
    private val interceptors: List<RequestInterceptor>

    private val cache: ApiClient

    private val accountFeatures: BlikRemoteRepository
    private val accountFeature: ContactMessagesRepository
    private val accountsFeature: DictionaryRepositoryImpl

    private val requestExecutor: RequestExecutor

    /**
     * Every call reads requestBuilder once into factory, so the base URL, headers and timeout of
     * one request all come from the same configuration.
     */
    inner class StandingOrdersApi {

        suspend fun saveStandingOrder(request: SaveStandingOrderRequest,
        ): ConfirmationResult<Any, AwaitingConfirmation> {
            // Fails with IllegalArgumentException before any request is built or sent.
            requireNotNull(request.sourceProduct) { "For add standing order sourceProduct is required!" }

            val factory = requestBuilder
            val url = "v004/StandingOrders/add"
            val headers = factory.getHeaders(emptyMap())
            val body = SerializationConfig.requestJson.encodeToString(request)
            // Save and update pass the request through prepareRequest. End, check and details hand
            // Request2 to the executor directly.
            val response = requestExecutor.executeRequest(prepareRequest(Request2(
                factory.configuration.environment.baseUrl + url + UrlUtils.queryString(null),
                Request2.HttpMethod.POST,
                headers,
                body,
                RequestExtensions.requestTimeout(factory.configuration)
            )))

            // 200/201 completes with a decoded TransferSavedResponse, 202 yields a pending
            // confirmation, and 204 completes with Unit without reading the body. Any other status
            // throws IllegalStateException from error().
            return when (response.httpCode) {
                200, 201 ->
                    try {
                        val result = SerializationConfig.compactJson.decodeFromString<TransferSavedResponse>(response.body)
                        ConfirmationResult.CompletedResult(result)
                    } catch (e : Throwable) {
                        // The imported SerializationException is rethrown unchanged. Any other
                        // failure becomes a NetworkException carrying e's message and cause (not e
                        // itself) plus the X-Hash-Log header, which is null when absent.
                        if (e is SerializationException) {
                            throw e
                        }
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }

                //202, czyli awaiting confirmation
                202 ->
                    try {
                        val result = SerializationConfig.compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                        ConfirmationResult.PendingConfirmation(result)
                    } catch (e : Throwable) {
                        if (e is SerializationException) {
                            throw e
                        }
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                204 ->
                    ConfirmationResult.CompletedResult(Unit)
                else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        suspend fun endStandingOrder(id: String): ConfirmationResult<Unit, AwaitingConfirmation> {
            val factory = requestBuilder
            val relativeUrl = "v004/StandingOrders/end/id/${id}"
            // DELETE is sent with a null body, while a null request in the PUT and POST calls
            // falls back to factory.emptyBody.
            val response = requestExecutor.executeRequest(Request2(
                factory.configuration.environment.baseUrl + relativeUrl,
                Request2.HttpMethod.DELETE,
                factory.getHeaders(emptyMap()),
                null,
                RequestExtensions.requestTimeout(factory.configuration)
            ))

            return when (response.httpCode) {
                200, 201 ->
                    try {
                        // Unlike check and details, this method does not replace an empty 200/201
                        // body with "{}" before decoding it as Unit.
                        val result = SerializationConfig.compactJson.decodeFromString<Unit>(response.body)
                        ConfirmationResult.CompletedResult(result)
                    } catch (e : Throwable) {
                        if (e is SerializationException) {
                            throw e
                        }
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }

                202 ->
                    try {
                        val result = SerializationConfig.compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                        ConfirmationResult.PendingConfirmation(result)
                    } catch (e : Throwable) {
                        if (e is SerializationException) {
                            throw e
                        }
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }

                204 ->
                    ConfirmationResult.CompletedResult(Unit)
                else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        suspend fun updateStandingOrder(id: String, request: EditStandingOrderRequest?,
        ): ConfirmationResult<Any, AwaitingConfirmation> {
            val factory = requestBuilder
            val relativeUrl = "v004/StandingOrders/edit/id/${id}"
            val url = factory.configuration.environment.baseUrl + relativeUrl
            val headers = factory.getHeaders(emptyMap())
            // A null request still sends factory.emptyBody rather than omitting the body.
            val body = request?.let { SerializationConfig.requestJson.encodeToString(it) } ?: factory.emptyBody
            val response = requestExecutor.executeRequest(prepareRequest(Request2(
                url,
                Request2.HttpMethod.PUT,
                headers,
                body,
                RequestExtensions.requestTimeout(factory.configuration)
            )))

            return when (response.httpCode) {
                200, 201 ->
                    try {
                        val result = SerializationConfig.compactJson.decodeFromString<TransferSavedResponse>(response.body)
                        ConfirmationResult.CompletedResult(result)
                    } catch (e : Throwable) {
                        if (e is SerializationException) {
                            throw e
                        }
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }

                //202, czyli awaiting confirmation
                202 ->
                    try {
                        val result = SerializationConfig.compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                        ConfirmationResult.PendingConfirmation(result)
                    } catch (e : Throwable) {
                        if (e is SerializationException) {
                            throw e
                        }
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }

                204 ->
                    ConfirmationResult.CompletedResult(Unit)
                else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        /**
         * Returns normally whenever the body decodes as Unit. The HTTP status code is never
         * inspected, so no confirmation flow applies here.
         */
        suspend fun checkStandingOrder(request: CheckStandingOrderRequest?) {
            val factory = requestBuilder
            val url =  "v004/StandingOrders/check"
            val headers = factory.getHeaders(emptyMap())
            val body = request?.let { SerializationConfig.requestJson.encodeToString(it) } ?: factory.emptyBody

            var response = requestExecutor.executeRequest(Request2(
                factory.configuration.environment.baseUrl + url + UrlUtils.queryString(null),
                Request2.HttpMethod.POST,
                headers,
                body,
                RequestExtensions.requestTimeout(factory.configuration)
            ))

            // An empty body is decoded as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                SerializationConfig.compactJson.decodeFromString<Unit>(response.body)
            } catch (e : Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        /**
         * As in checkStandingOrder, the status code is not checked. An empty body is decoded as
         * "{}", so success depends only on StandingOrdersDetails accepting that JSON.
         */
        suspend fun fetchStandingOrderDetails(request: StandingOrdersDetailsRequest?): StandingOrdersDetails {
            val factory = requestBuilder
            val url =  "v004/StandingOrders/details"
            val headers = factory.getHeaders(emptyMap())
            val body = request?.let { SerializationConfig.requestJson.encodeToString(it) } ?: factory.emptyBody
            var response = requestExecutor.executeRequest(Request2(
                factory.configuration.environment.baseUrl + url + UrlUtils.queryString(null),
                Request2.HttpMethod.POST,
                headers,
                body,
                RequestExtensions.requestTimeout(factory.configuration)
            ))

            // An empty body is decoded as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                val result = SerializationConfig.compactJson.decodeFromString<StandingOrdersDetails>(response.body)
                return result
            } catch (e : Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }

    /**
     * Reuses TicketApiClient with the outer client's builder, executor and additionalData.
     */
    inner class StandingOrderFeatures : TicketApiClient(requestBuilder, requestExecutor, additionalData)

}
