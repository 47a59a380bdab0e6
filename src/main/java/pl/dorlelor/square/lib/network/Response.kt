/*
 * Holds an HTTP status, headers and body text, with checks for specific status codes.
 */
package pl.dorlelor.square.lib.network

data class Response(val httpCode: Int, val headers: Map<String, String>, val body: String) {
    /**
     * True only for exactly 400; other 4xx codes such as 404 give false.
     */
    val isClientError: Boolean
        get() = this.httpCode == 400

    val isTeapot: Boolean
        get() = this.httpCode == 418

    val isNotModified: Boolean
        get() = this.httpCode == 304

    val isContinue: Boolean
        get() = this.httpCode == 100

    val isServiceUnavailable: Boolean
        get() = this.httpCode == 503

    /**
     * Covers the whole 2xx range; every other check matches a single code.
     */
    val isSuccessful: Boolean
        get() = this.httpCode in 200..299
}

typealias Response2 = Response
