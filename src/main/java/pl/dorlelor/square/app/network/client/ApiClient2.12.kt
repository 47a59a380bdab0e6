package pl.dorlelor.square.app.network.client

import kotlinx.serialization.builtins.serializer
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.notifications.domain.Counters
import pl.dorlelor.square.app.feature.notifications.domain.NotificationDetailsResponse
import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushSettings
import pl.dorlelor.square.app.feature.notifications.domain.PushNotificationFilter
import pl.dorlelor.square.app.feature.user.mobile.MobileSecretRequest
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.cache.CacheKey
import pl.dorlelor.square.app.network.cache.cached
import pl.dorlelor.square.app.network.cache.invalidating
import pl.dorlelor.square.app.network.client.features.FeatureRepository
import pl.dorlelor.square.app.network.client.features.FeatureService
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.queryString
import pl.dorlelor.square.app.network.timeout
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.network.Request2.HttpMethod
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.decodingJson
import pl.dorlelor.square.lib.serialization.encodingJson

/**
 * Holds the shared executor and client state. The inner API classes below reach it directly
 * instead of receiving their own copies.
 */
class ApiClient2 {

    private val items: List<*>
    private val executor: RequestExecutor
    private val clientApi: ClientApi
    private val serviceApi: ServiceApi
    private val featureRepository: FeatureRepository
    private val featureService: FeatureService

    /**
     * Mobile device endpoints. Each call builds a Request2 with the configured base URL, default
     * headers and the configured timeout.
     */
    inner class MobileApi {

        /**
         * @HTTP_URL v004/Mobile/secret
         */
        suspend fun requestSecret(request: MobileSecretRequest?): ConfirmationResult {
            val url = requestBuilder.config.endpoints.baseUrl + "v004/Mobile/secret" + queryString(null)
            // When request is null, requestBuilder.emptyBody is sent instead of encoded JSON, so
            // the POST always has a body.
            val body = request?.let { encodingJson.encodeToString(MobileSecretRequest.serializer(), it) }
                ?: requestBuilder.emptyBody
            val httpRequest = Request2(
                url,
                HttpMethod.POST,
                requestBuilder.headers(emptyMap()),
                body,
                requestBuilder.config.timeout()
            )
            val response = executor.execute(httpRequest)
            // Only 200, 201, 202 and 204 are accepted. Any other status code throws
            // IllegalStateException rather than returning a result.
            return when (response.code) {
                200, 201 -> {
                    val result = try {
                        // Here the body is decoded as it arrives. Unlike the other calls, an empty
                        // body is not first replaced with "{}".
                        decodingJson.decodeFromString(Unit.serializer(), response.body)
                    } catch (e: Throwable) {
                        // A SerializationException from decoding is rethrown unchanged. Any other
                        // failure becomes a NetworkException carrying the response's X-Hash-Log
                        // header value, so the failure can be matched to the server log.
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(result)
                }
                // A 202 means the operation still awaits confirmation. Its body is decoded as
                // AwaitingConfirmation and returned as PendingConfirmation instead of a completed
                // result.
                202 -> {
                    val confirmation = try {
                        decodingJson.decodeFromString(AwaitingConfirmation.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(confirmation)
                }
                // A 204 carries no content, so the body is not decoded and the result is always
                // CompletedResult(Unit).
                204 -> ConfirmationResult.CompletedResult(Unit)
                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        /**
         * @HTTP_URL v004/Mobile/device/id_device/{id_device}
         */
        suspend fun deleteDevice(idDevice: String) {
            val path = "v004/Mobile/device/id_device/" + idDevice
            val httpRequest = Request2(
                requestBuilder.config.endpoints.baseUrl + path,
                HttpMethod.DELETE,
                requestBuilder.headers(emptyMap()),
                null,
                requestBuilder.config.timeout()
            )
            // No status code is checked here. The outcome depends on whether the body decodes as
            // Unit.
            var response = executor.execute(httpRequest)
            // An empty body is decoded as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                decodingJson.decodeFromString(Unit.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun setPushToken(apiPushToken: String) {
            // The push token is placed directly in the path rather than in the body, which is
            // requestBuilder.emptyBody.
            val path = "v004/Mobile/setPushToken/push_token/" + apiPushToken
            val httpRequest = Request2(
                requestBuilder.config.endpoints.baseUrl + path + queryString(null),
                HttpMethod.POST,
                requestBuilder.headers(emptyMap()),
                requestBuilder.emptyBody,
                requestBuilder.config.timeout()
            )
            var response = executor.execute(httpRequest)
            // An empty body is decoded as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                decodingJson.decodeFromString(Unit.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

    }

    /**
     * Notification endpoints. Reads go through requestBuilder.get, while the settings edit builds
     * its own PUT request.
     */
    inner class NotificationHistoryApi {

        suspend fun getDetails(id: String): NotificationDetailsResponse {
            val httpRequest = requestBuilder.get(
                "v005/Notifications/details/id/${id}",
                PushNotificationFilter.instance.params
            ).cached()
            var response = executor.execute(httpRequest)
            // An empty body is decoded as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return decodingJson.decodeFromString(NotificationDetailsResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun getCounters(): Counters {
            // Unlike getDetails and getSettings, this request is not wrapped with cached(), so
            // every call goes to the executor.
            val httpRequest = requestBuilder.get("v004/Notifications/counters")
            var response = executor.execute(httpRequest)
            // An empty body is decoded as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return decodingJson.decodeFromString(Counters.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        /**
         * @HTTP_URL v004/Notifications/edit
         */
        suspend fun editSettings(settings: NotificationsPushSettings?): ConfirmationResult {
            val url = requestBuilder.config.endpoints.baseUrl + "v004/Notifications/edit"
            // A null settings value sends requestBuilder.emptyBody rather than serialized
            // settings.
            val body = settings?.let { encodingJson.encodeToString(NotificationsPushSettings.serializer(), it) }
                ?: requestBuilder.emptyBody
            val httpRequest = Request2(
                url,
                HttpMethod.PUT,
                requestBuilder.headers(emptyMap()),
                body,
                requestBuilder.config.timeout()
            ).invalidating(CacheKey.NOTIFICATIONS)
            val response = executor.execute(httpRequest)
            return when (response.code) {
                200, 201 -> {
                    val result = try {
                        decodingJson.decodeFromString(Unit.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(result)
                }
                202 -> {
                    val confirmation = try {
                        decodingJson.decodeFromString(AwaitingConfirmation.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(confirmation)
                }
                204 -> ConfirmationResult.CompletedResult(Unit)
                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        suspend fun getSettings(): NotificationsPushSettings {
            val httpRequest = requestBuilder.get("v004/Notifications/settings").cached()
            var response = executor.execute(httpRequest)
            // An empty body is decoded as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return decodingJson.decodeFromString(NotificationsPushSettings.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

    }
}
