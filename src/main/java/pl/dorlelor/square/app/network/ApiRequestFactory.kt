/*
 * Builds the GetRequest values sent to the app's API, for POST, PUT and DELETE as well as GET,
 * since every builder returns that one type. Each URL is the configured apiUrl with the path
 * appended as is, and each timeout comes from getRequestTimeout. All builders except
 * createPlainGetRequest pass their headers through buildHeaders. The body builders encode their
 * payload first and then go through createBodyRequest.
 */
package pl.dorlelor.square.app.network

import pl.dorlelor.square.app.AppConfiguration2
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.lib.network.GetRequest
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.serialization.requestJson

class ApiRequestFactory(
    val configuration: AppConfiguration2,
    private val deviceInformation: DeviceInformation,
) {

    // 🏗️ User-Agent builder
    private val userAgent: String by lazy {
        // Computed on the first buildHeaders call and reused for the factory's whole lifetime, so
        // the root and debug flags inside are those seen at that first call.
        buildUserAgent(configuration, deviceInformation)
    }

    // 🏷️ Buduje standardowe nagłówki
    fun buildHeaders(additionalHeaders: Map<String, String>) =
        buildMap<String, String> {
            // Caller headers go in first so the two fixed entries win on a clash: passing
            // User-Agent=x and Accept=y yields Accept=y plus the built User-Agent. Keys match
            // case-sensitively.
            putAll(additionalHeaders)
            putAll(
                mapOf(
                    "Content-Type" to "application/json",
                    "User-Agent" to userAgent,
                ),
            )
        }

    /**
     * Must stay public, like createBodyRequest, because the public inline builders call it and
     * public inline code may only reach public API.
     */
    fun emptyJsonBody(): String {
        return "{}"
    }

    // 🔍 Tworzy GET request
    fun createGetRequest(
        uri: String,
        queryParams: Map<*, *>? = null,
        headers: Map<String, String> = emptyMap(),
    ): GetRequest {
        val baseUrl = configuration.communication.apiUrl
        // Plain concatenation with no slash handling, so apiUrl "A/" plus uri "/b" gives "A//b".
        val fullUrl = baseUrl + uri + buildQueryString(queryParams)

        return GetRequest(
            url = fullUrl,
            method = Request.HttpMethod.GET,
            headers = buildHeaders(headers),
            timeout = configuration.getRequestTimeout(),
        )
    }

    fun createPlainGetRequest(uri: String): GetRequest {
        // Sends no headers or query string.
        val baseUrl = configuration.communication.apiUrl
        val fullUrl = baseUrl + uri
        return GetRequest(
            url = fullUrl,
            method = Request.HttpMethod.GET,
            timeout = configuration.getRequestTimeout(),
        )
    }

    /**
     * The body is encoded with json; a null body sends the empty JSON object. DELETE sends no body.
     */
    inline fun <reified T> createPostRequest(uri: String, body: T?, json: Json = requestJson): GetRequest =
        createBodyRequest(
            uri,
            Request.HttpMethod.POST,
            body?.let { json.encodeToString<T>(it) } ?: emptyJsonBody(),
        )

    inline fun <reified T> createPutRequest(uri: String, body: T?, json: Json = requestJson): GetRequest =
        createBodyRequest(
            uri,
            Request.HttpMethod.PUT,
            body?.let { json.encodeToString<T>(it) } ?: emptyJsonBody(),
        )

    /**
     * Even without a payload, this PUT sends the empty JSON object, and unlike the generic PUT it
     * accepts extra headers.
     */
    fun createPutRequest(uri: String, headers: Map<String, String> = emptyMap()): GetRequest =
        createBodyRequest(uri, Request.HttpMethod.PUT, emptyJsonBody(), headers)

    fun createDeleteRequest(uri: String): GetRequest =
        createBodyRequest(uri, Request.HttpMethod.DELETE, null)

    fun createBodyRequest(
        uri: String,
        method: Request.HttpMethod,
        body: String?,
        headers: Map<String, String> = emptyMap(),
    ): GetRequest = GetRequest(
        url = configuration.communication.apiUrl + uri,
        method = method,
        headers = buildHeaders(headers),
        body = body,
        timeout = configuration.getRequestTimeout(),
    )
}
