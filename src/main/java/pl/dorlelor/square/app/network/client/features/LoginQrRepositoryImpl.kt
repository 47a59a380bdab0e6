/*
 * Sends the login-QR operations (accept, processing, details, deactivate) to the backend as JSON
 * POST requests and turns the HTTP replies into domain results. Each method follows the same
 * steps: build a serialisable request body, prepend the configured apiUrl to a "v004/LoginQR/..."
 * path, take headers and timeout from the ApiRequestFactory, and run the call through the
 * RequestExecutor. Request bodies are encoded with lenientJson and replies are decoded with
 * compactJson. The three confirmation methods map status codes onto ConfirmationResult. Decoding
 * failures other than SerializationException are rethrown as NetworkException carrying the
 * X-Hash-Log header.
 */
package pl.dorlelor.square.app.network.client.features

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrAcceptRequest
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDeactivateRequest
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDetailsRequest
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDetailsResponse
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrProcessingRequest
import pl.dorlelor.square.app.feature.loginQr.repository.LoginQrStatusRepository
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * Holds no state of its own; both collaborators are injected, so calls may run concurrently as far
 * as the factory and executor allow.
 */
class LoginQrRepositoryImpl(
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor
) : LoginQrStatusRepository {

    /**
     * Posts the uuid to the accept endpoint. Unlike the other confirmation methods, a 200 or 201
     * reply is decoded as AwaitingConfirmation and wrapped as CompletedResult data rather than
     * decoded as Unit.
     */
    override suspend fun createLoginQr(uuid: String): ConfirmationResult {
        val body = LoginQrAcceptRequest(uuid = uuid)
        val headers = emptyMap<String, String>()
        // apiUrl is concatenated directly with a path that has no leading slash, so the configured
        // URL must end with "/" for the endpoint to resolve.
        val baseUrl = requestFactory.configuration.communication.apiUrl

        // buildQueryString(null) adds whatever the shared helper yields for no parameters. An
        // empty map is passed to buildHeaders so only the factory's common headers are sent.
        val response = Request(
            url = baseUrl + "v004/LoginQR/accept" + buildQueryString(null),
            method = Request.HttpMethod.POST,
            headers = requestFactory.buildHeaders(headers),
            body = SerializationConfig.lenientJson.encodeToString(body),
            timeout = requestFactory.configuration.getRequestTimeout()).let { requestExecutor.executeRequest(it) }

        // Status codes select the result kind: 200/201 completed with a decoded body, 202 pending
        // with an AwaitingConfirmation to poll or confirm, 204 completed with Unit and no body
        // read.
        when (response.httpCode) {
            200, 201 -> {
                val completedResult = try {
                    SerializationConfig.compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                } catch (e: Throwable) {
                    // SerializationException passes through unchanged, so callers can tell a
                    // malformed payload apart from other failures. Anything else becomes a
                    // NetworkException tagged with the server's X-Hash-Log value, or null if the
                    // header is absent.
                    if (e is SerializationException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
                return ConfirmationResult.CompletedResult(data = completedResult)
            }
            202 -> {
                val pendingConfirmation = try {
                    SerializationConfig.compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
                return ConfirmationResult.PendingConfirmation(awaitingConfirmation = pendingConfirmation)
            }
            // The 204 branch never touches response.body, so an empty reply is accepted here.
            204 -> {
                // No content: the completed result carries Unit
                @Suppress("UNCHECKED_CAST")
                return ConfirmationResult.CompletedResult(data = Unit) as ConfirmationResult
            }
            else -> {
                // error() throws IllegalStateException, so a 3xx, 4xx or 5xx reply (for example
                // 404) reaches the caller as an exception, not as a ConfirmationResult.
                error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

    }

    /**
     * uuid and shortCode are both nullable and passed into LoginQrProcessingRequest as given.
     * Which identifier is sent is decided by the caller.
     */
    override suspend fun setProcessing(
        uuid: String?,
        shortCode: String?
    ): ConfirmationResult {
        val body = LoginQrProcessingRequest(uuid, shortCode)
        val headers = emptyMap<String, String>()
        val baseUrl = requestFactory.configuration.communication.apiUrl

        val response = Request(
            url = baseUrl + "v004/LoginQR/processing" + buildQueryString(null),
            method = Request.HttpMethod.POST,
            headers = requestFactory.buildHeaders(headers),
            body = SerializationConfig.lenientJson.encodeToString(body),
            timeout = requestFactory.configuration.getRequestTimeout()).let { requestExecutor.executeRequest(it) }

        when (response.httpCode) {
            200, 201 -> {
                val completedResult = try {
                    // On 200/201 the body is decoded as Unit, so only the fact of success is
                    // returned. A body that compactJson cannot read as Unit raises
                    // SerializationException.
                    SerializationConfig.compactJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
                return ConfirmationResult.CompletedResult(data = completedResult)
            }
            202 -> {
                val pendingConfirmation = try {
                    SerializationConfig.compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
                return ConfirmationResult.PendingConfirmation(awaitingConfirmation = pendingConfirmation)
            }
            204 -> {
                return ConfirmationResult.CompletedResult(data = Unit)
            }
            else -> {
                error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }
    }

    /**
     * Returns the details object directly instead of a ConfirmationResult. The status code is not
     * inspected, so any reply body, including an error reply, is fed to the decoder.
     */
    override suspend fun getLoginQrDetails(
        request: LoginQrDetailsRequest
    ): LoginQrDetailsResponse {
        val headers = emptyMap<String, String>()
        val baseUrl = requestFactory.configuration.communication.apiUrl

        val response = Request(
            url = baseUrl + "v004/LoginQR/details" + buildQueryString(null),
            method = Request.HttpMethod.POST,
            headers = requestFactory.buildHeaders(headers),
            body = request?.let { SerializationConfig.lenientJson.encodeToString(it) } ?: requestFactory.emptyJsonBody(),
            timeout = requestFactory.configuration.getRequestTimeout()).let { requestExecutor.executeRequest(it) }

        // An empty body is decoded as an empty JSON object
        val safeResponse = if (response.body.isEmpty()) {
            // Replacing an empty body with "{}" lets decoding still produce a
            // LoginQrDetailsResponse instead of failing on empty input, as long as that type
            // accepts an empty object.
            response.copy(body = "{}")
        } else {
            response
        }

        // Same error split as the other methods, but the X-Hash-Log header is read from
        // safeResponse, whose headers are those of the original response.
        try {
            return SerializationConfig.compactJson.decodeFromString<LoginQrDetailsResponse>(safeResponse.body)
        } catch (e: Throwable) {
            if (e is SerializationException) throw e
            throw NetworkException(e.message, e.cause, safeResponse.headers["X-Hash-Log"])
        }

    }

    /**
     * reason is optional and forwarded with uuid and shortCode in a single
     * LoginQrDeactivateRequest body. The status handling matches setProcessing.
     */
    override suspend fun deactivate(
        uuid: String?,
        shortCode: String?,
        reason: LoginQrDeactivateRequest.Reason?
    ): ConfirmationResult {
        val body = LoginQrDeactivateRequest(uuid, shortCode, reason)
        val headers = emptyMap<String, String>()
        val baseUrl = requestFactory.configuration.communication.apiUrl

        val response = Request(
            url = baseUrl + "v004/LoginQR/deactivate" + buildQueryString(null),
            method = Request.HttpMethod.POST,
            headers = requestFactory.buildHeaders(headers),
            body = SerializationConfig.lenientJson.encodeToString(body),
            timeout = requestFactory.configuration.getRequestTimeout()).let { requestExecutor.executeRequest(it) }

        when (response.httpCode) {
            200, 201 -> {
                val completedResult = try {
                    // As in setProcessing, success carries Unit, so callers learn only that
                    // deactivation was accepted.
                    SerializationConfig.compactJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
                return ConfirmationResult.CompletedResult(data = completedResult)
            }
            202 -> {
                val pendingConfirmation = try {
                    SerializationConfig.compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
                return ConfirmationResult.PendingConfirmation(awaitingConfirmation = pendingConfirmation)
            }
            // No body is expected with 204, so the result is built without decoding.
            204 -> {
                return ConfirmationResult.CompletedResult(data = Unit)
            }
            else -> {
                // Any status outside the four handled ones ends the call with
                // IllegalStateException and no NetworkException wrapping, so the X-Hash-Log header
                // is not attached.
                error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }
    }

}
