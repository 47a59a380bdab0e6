package pl.dorlelor.square.app.network

import pl.dorlelor.square.app.AppConfiguration
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.lib.network.GetRequest

class ApiRequestFactory(
    private val configuration: AppConfiguration,
    private val deviceInformation: DeviceInformation,
) {

    // 🏗️ User-Agent builder
    private val userAgent: String by lazy {
        // Built once on first use and reused by every request from this factory.
        buildUserAgent(configuration, deviceInformation)
    }

    // 🏷️ Buduje standardowe nagłówki
    private fun buildHeaders(additionalHeaders: Map<String, String>) =
        buildMap<String, String> {
            putAll(additionalHeaders)
            // Added after the caller's headers, so these two always replace a caller value under
            // the same key.
            putAll(
                mapOf(
                    "Content-Type" to "application/json",
                    "User-Agent" to userAgent,
                ),
            )
        }

    private fun emptyJsonBody(): String {
        return "{}"
    }

    // 🔍 Tworzy GET request
    fun createGetRequest(
        uri: String,
        queryParams: Map<String, String>? = null,
        headers: Map<String, String> = emptyMap(),
    ): GetRequest {
        val baseUrl = configuration.communication.url
        // Joined with no separator added, so the URI and query string must carry their own.
        val fullUrl = baseUrl + uri + buildQueryString(queryParams)

        return GetRequest(
            url = fullUrl,
            method = GetRequest.HttpMethod.GET,
            headers = buildHeaders(headers),
            requestTimeoutSeconds = configuration.getRequestTimeout(),
        )
    }

    fun createPlainGetRequest(uri: String): GetRequest {
        // Uses apiUrl, not url, and sends no headers or query string.
        val baseUrl = configuration.communication.apiUrl
        val fullUrl = baseUrl + uri
        return GetRequest(
            url = fullUrl,
            method = GetRequest.HttpMethod.GET,
            requestTimeoutSeconds = configuration.getRequestTimeout(),
        )
    }
}
