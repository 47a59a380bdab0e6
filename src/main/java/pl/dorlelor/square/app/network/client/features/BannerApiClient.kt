/*
 * Implements the banner repository over HTTP. Each method builds a request, either through the
 * factory's GET helper or as a PUT or POST that combines factory headers, the configured API base
 * URL and the timeout, and then runs it through the executor. The response body is decoded with
 * the compact JSON config into the method's return type, and an empty body is treated as "{}".
 * Serialization failures propagate as they are, while other failures during decoding are rethrown
 * as NetworkException carrying the X-Hash-Log response header. Calls are independent, and the
 * class holds no state besides its two collaborators.
 */
package pl.dorlelor.square.app.network.client.features

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.feature.banner.BannerRepository
import pl.dorlelor.square.app.feature.banner.domain.BannerCheckRequest
import pl.dorlelor.square.app.feature.banner.domain.BannerCheckResponse
import pl.dorlelor.square.app.feature.banner.domain.BannerContent
import pl.dorlelor.square.app.feature.banner.domain.BannerLegalNoteResponse
import pl.dorlelor.square.app.feature.banner.domain.BannerListRequest
import pl.dorlelor.square.app.feature.banner.domain.BannerListResponse
import pl.dorlelor.square.app.feature.banner.domain.BannerStatusRequest
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

class BannerApiClient(
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor
) : BannerRepository {
    override suspend fun getBanner(id: String): BannerContent {
        // The id is interpolated into the path as given, so "42" becomes
        // "v004/Banner/details/id/42".
        val request = requestFactory.createGetRequest("v004/Banner/details/id/$id")
        // executeRequest sits outside the try, so anything it throws reaches the caller without
        // the NetworkException wrapping below.
        val response = requestExecutor.executeRequest(request)
        return try {
            // An empty body is replaced with "{}", so the decoder sees an empty JSON object rather
            // than an empty string.
            val body = response.body.ifEmpty { "{}" }
            SerializationConfig.compactJson.decodeFromString(body)
        } catch (e: Throwable) {
            // A SerializationException passes through unchanged. Any other Throwable becomes a
            // NetworkException built from the original message, the original's cause rather than
            // the exception itself, and the X-Hash-Log header value.
            when (e) {
                is SerializationException -> throw e
                else -> throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }

    override suspend fun updateStatus(request: BannerStatusRequest?) {
        // The path is appended to apiUrl with no separator, so apiUrl needs a trailing slash: a
        // base ending in "/api/" yields ".../api/v004/Banner/status".
        val response = requestExecutor.executeRequest(
            Request(
                url = "${requestFactory.configuration.communication.apiUrl}v004/Banner/status",
                method = Request.HttpMethod.PUT,
                headers = requestFactory.buildHeaders(emptyMap()),
                body = request?.let { SerializationConfig.lenientJson.encodeToString(it) }
                        ?: requestFactory.emptyJsonBody(),
                timeout = requestFactory.configuration.getRequestTimeout()
            )
        )
        return try {
            val body = response.body.ifEmpty { "{}" }
            // Decoding still runs even though nothing is returned, so an unparseable reply
            // surfaces as an exception here.
            SerializationConfig.compactJson.decodeFromString(body)
        } catch (e: Throwable) {
            when (e) {
                is SerializationException -> throw e
                else -> throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }

    override suspend fun checkBanner(request: BannerCheckRequest?): BannerCheckResponse {
        val response = requestExecutor.executeRequest(
            Request(
                url = "${requestFactory.configuration.communication.apiUrl}v004/Banner/check${
                    buildQueryString(
                        null
                    )
                }",
                method = Request.HttpMethod.POST,
                headers = requestFactory.buildHeaders(emptyMap()),
                body = request?.let { SerializationConfig.lenientJson.encodeToString(it) }
                        ?: requestFactory.emptyJsonBody(),
                timeout = requestFactory.configuration.getRequestTimeout()
            )
        )
        return try {
            val body = response.body.ifEmpty { "{}" }
            // The body is decoded into BannerCheckResponse, with the same empty-body and error
            // handling as getBanner.
            SerializationConfig.compactJson.decodeFromString(body)
        } catch (e: Throwable) {
            when (e) {
                is SerializationException -> throw e
                else -> throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }

    override suspend fun listBanners(request: BannerListRequest?): BannerListResponse {
        val response = requestExecutor.executeRequest(
            Request(
                url = "${requestFactory.configuration.communication.apiUrl}v004/Banner/list${
                    buildQueryString(
                        null
                    )
                }",
                method = Request.HttpMethod.POST,
                headers = requestFactory.buildHeaders(emptyMap()),
                body = request?.let { SerializationConfig.lenientJson.encodeToString(it) }
                        ?: requestFactory.emptyJsonBody(),
                timeout = requestFactory.configuration.getRequestTimeout()
            )
        )
        return try {
            val body = response.body.ifEmpty { "{}" }
            // The body is decoded into BannerListResponse, with the same empty-body and error
            // handling as the other calls.
            SerializationConfig.compactJson.decodeFromString(body)
        } catch (e: Throwable) {
            when (e) {
                is SerializationException -> throw e
                else -> throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }

    override suspend fun getBannerDetails(id: String): BannerLegalNoteResponse {
        // Fetches the legal-note endpoint for the id, and the body is decoded below as a
        // BannerLegalNoteResponse.
        val request = requestFactory.createGetRequest("v004/Banner/legalNote/id/$id")
        val response = requestExecutor.executeRequest(request)
        return try {
            val body = response.body.ifEmpty { "{}" }
            SerializationConfig.compactJson.decodeFromString(body)
        } catch (e: Throwable) {
            // The error mapping here matches the other methods: serialization errors pass through,
            // and everything else becomes a NetworkException.
            when (e) {
                is SerializationException -> throw e
                else -> throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }
}
