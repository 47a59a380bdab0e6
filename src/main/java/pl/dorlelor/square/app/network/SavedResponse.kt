/*
 * A serializable snapshot of a Response2's code, headers and body. It can only be built through
 * fromResponse, which drops auth-related headers, and is turned back into a Response2 by
 * toResponse.
 */
package pl.dorlelor.square.app.network

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.network.Response2

@Serializable
internal class SavedResponse private constructor(
    private val httpCode: Int,
    private val headers: Map<String, String>,
    private val body: String
) {
    fun toResponse(): Response2 = Response2(httpCode, headers, body)

    companion object {
        // Headers that are never persisted with a saved response.
        private val excludedHeaders = listOf(
            "Authorization",
            "X-Client-Hash",
            "Identifier",
            "X-Identifier"
        )

        // Matching is case-sensitive, so only keys spelled exactly as listed are dropped.
        fun fromResponse(response: Response2): SavedResponse {
            return SavedResponse(
                response.httpCode,
                response.headers.filterKeys { !excludedHeaders.contains(it) },
                response.body
            )
        }
    }
}
