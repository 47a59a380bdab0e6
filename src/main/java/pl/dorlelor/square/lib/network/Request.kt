/*
 * Describes an outgoing HTTP call; by default it is a GET with no headers or body and a 60-second
 * timeout.
 */
package pl.dorlelor.square.lib.network

data class Request(
    val url: String,
    val method: HttpMethod = HttpMethod.GET,
    val headers: Map<String, String> = emptyMap(),
    val body: String? = null,
    val timeout: Int = 60,
) {
    enum class HttpMethod {
        GET,
        POST,
        PUT,
        DELETE
    }
}

/**
 * Both aliases name the same type, so the three names are interchangeable.
 */
typealias Request2 = Request

typealias GetRequest = Request
