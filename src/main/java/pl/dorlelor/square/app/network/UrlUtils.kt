/*
 * Builds query strings, either by appending one parameter to a request URL or by joining a whole
 * map.
 */
package pl.dorlelor.square.app.network

import pl.dorlelor.square.lib.network.Request2

internal fun Request2.withQueryParam(
    key: String,
    value: String?
): Request2 = value?.takeIf { it.isNotBlank() }?.let { queryValue ->
    // Append with '&' when the URL already carries a query parameter.
    val separator = when (url.matches(".*\\?.*?=.*".toRegex())) {
        true -> "&"
        false -> "?"
    }

    copy(url = "$url$separator${key}=${queryValue}")
} ?: this

/**
 * A null or empty map, or one with an empty key, yields ""; {a=1, b=2} gives "?a=1&b=2".
 */
fun buildQueryString(params: Map<*, *>?): String = params
    ?.takeIf { it.isNotEmpty() && "" !in it }
    ?.entries
    ?.joinToString(separator = "&", prefix = "?") { (key, value) -> "${key}=${value}" }
    ?: ""
