/*
 * Helpers that add a token as auth headers to a Request2 and read header values, optionally
 * ignoring case.
 */
package pl.dorlelor.square.app.network

import pl.dorlelor.square.lib.network.Request2

/**
 * A null token returns the same request; otherwise map plus lets the new headers replace
 * same-named existing ones.
 */
internal fun Request2.withAuthToken(token: String?): Request2 =
    if (token == null) this
    else copy(headers = headers + buildAuthHeaders(token))

internal fun buildAuthHeaders(token: String) = mapOf(
    "Authorization" to "Bearer $token",
    "Identifier" to token,
    "X-Identifier" to token
)

internal fun Map<String, String>.getHeaderValue(
    key: String,
    ignoreCase: Boolean
): String? = if (ignoreCase) {
    // Keys differing only by case collapse, and the last in iteration wins.
    mapKeys { it.key.lowercase() }[key.lowercase()]
} else this[key]
