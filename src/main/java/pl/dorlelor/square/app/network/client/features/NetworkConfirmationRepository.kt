/*
 * Implements the confirmation repository over HTTP. Each operation builds a Request2 from the
 * factory's API URL, headers and timeout, adds auth or other request data, sends it through the
 * executor and decodes the JSON body with the private getOrThrow helper. Cancel and renew treat an
 * empty body as "{}" before decoding, while confirm picks its result type from the HTTP status
 * code. Errors raised by the serialization library pass through unchanged, and other decoding
 * failures become a NetworkException that carries the response's X-Hash-Log header.
 */
package pl.dorlelor.square.app.network.client.features

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.confirmations.ConfirmRequest
import pl.dorlelor.square.app.feature.confirmations.ConfirmationDetails
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.additionalData.DeviceAdditionalDataSource
import pl.dorlelor.square.app.network.additionalData.withAdditionalData
import pl.dorlelor.square.app.network.buildAuthHeaders
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.cache.withClearCache
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.app.network.withAuthToken
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Request.HttpMethod
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.network.Response2
import pl.dorlelor.square.lib.serialization.DeserializationException
import pl.dorlelor.square.lib.serialization.requestJson
import pl.dorlelor.square.lib.serialization.responseJson

class NetworkConfirmationRepository(
    private val requestFactory: ApiRequestFactory,
    private val executor: RequestExecutor,
    private val additionalDataSource: DeviceAdditionalDataSource,
) : ConfirmationRepository {

  override suspend fun cancelConfirmation(uuid: String, authorizationToken: String?) {
    val basePath = "v004/Confirmations/cancel/uuid/$uuid"
    val headerParams = emptyMap<String, String>()

    val request =
        Request2(
            url = requestFactory.configuration.communication.apiUrl + basePath,
            method = HttpMethod.DELETE,
            headers = requestFactory.buildHeaders(headerParams),
            body = null,
            timeout = requestFactory.configuration.getRequestTimeout(),
        )

    // Auth headers are added only when a token is given. With Map plus, an auth header whose key
    // matches a factory header replaces the factory value.
    val updatedRequest =
        authorizationToken?.let {
          request.copy(headers = request.headers + buildAuthHeaders(it))
        } ?: request

    val response = executor.executeRequest(updatedRequest)
    // An empty body is decoded as an empty JSON object.
    val effectiveResponse = if (response.body.isEmpty()) response.copy(body = "{}") else response

    // The decoded Unit is discarded, so this call only throws when the body cannot be decoded.
    effectiveResponse.getOrThrow<Unit>()
  }

  override suspend fun confirm(request: ConfirmRequest): ConfirmationResult {
    val basePath = "v004/Confirmations/confirm/uuid/${request.uuid}"
    val headerParams = emptyMap<String, String>()

    val requestWithoutHeaders =
        Request2(
            url = requestFactory.configuration.communication.apiUrl + basePath,
            method = HttpMethod.PUT,
            headers = requestFactory.buildHeaders(headerParams),
            body = requestJson.encodeToString(request)
                ?: requestFactory.emptyJsonBody(),
            timeout = requestFactory.configuration.getRequestTimeout(),
        )

    // The decorators run in this order, and each one takes the request returned by the one before
    // it. The token goes through withAuthToken here rather than the manual header merge used by
    // cancel and renew.
    val updatedRequest =
        requestWithoutHeaders
            .withClearCache()
            .withAdditionalData(additionalDataSource)
            .withAuthToken(request.authorizationToken)

    val response = executor.executeRequest(updatedRequest)

    // Only the status code decides the branch. For example, a 202 decodes the body as
    // AwaitingConfirmation and wraps it as pending, while any code outside 200, 201, 202 and 204
    // throws IllegalStateException through error().
    return when (response.httpCode) {
      200,
      201 -> {
        ConfirmationResult.CompletedResult(response.getOrThrow<ConfirmationDetails>())
      }

      202 -> {
        ConfirmationResult.PendingConfirmation(response.getOrThrow<AwaitingConfirmation>())
      }

      // The body is never decoded here, so a 204 with an empty body cannot fail in getOrThrow.
      204 -> {
        ConfirmationResult.CompletedResult(Unit)
      }

      else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
    }
  }

  override suspend fun renewConfirmation(
      confirmation: AwaitingConfirmation,
      authorizationToken: String?,
  ): AwaitingConfirmation =
      with(requestFactory) {
        val basePath = "v004/Confirmations/renew/uuid/${confirmation.uuid}"

        val request =
            Request2(
                url =
                    configuration.communication.apiUrl +
                        basePath +
                        buildQueryString(null),
                method = HttpMethod.POST,
                headers = buildHeaders(emptyMap()),
                body = emptyJsonBody(),
                timeout = configuration.getRequestTimeout(),
            )

        val updatedRequest =
            authorizationToken?.let {
              request.copy(headers = request.headers + buildAuthHeaders(it))
            } ?: request

        val response = executor.executeRequest(updatedRequest)
        // When the body is empty, decoding "{}" into AwaitingConfirmation works only if every one
        // of its fields has a default value.
        val effectiveResponse =
            if (response.body.isEmpty()) response.copy(body = "{}") else response
        effectiveResponse.getOrThrow<AwaitingConfirmation>()
      }

  // Decodes the body; any failure other than the library's own is wrapped together with the
  // response's log hash.
  private inline fun <reified T> Response2.getOrThrow(): T =
      try {
        responseJson.decodeFromString<T>(body)
      } catch (e: Throwable) {
        // The library's own decoding errors are rethrown as they are, so callers can tell them
        // apart from the wrapped failures below.
        if (e is DeserializationException) {
          throw e
        }
        // The log hash is null when the response has no X-Hash-Log header.
        throw NetworkException(e.message, e.cause, headers["X-Hash-Log"])
      }
}
