/*
 * Adds or strips the custom headers Cache-Request, Clear-Cache and Clear-Cache-Group on a copy of
 * the request. Adding a header that is already present replaces its earlier value.
 */
package pl.dorlelor.square.app.network.cache

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import pl.dorlelor.square.lib.network.GetRequest
import pl.dorlelor.square.lib.network.Request

// Extension functions for managing HTTP request cache headers

private val DEFAULT_TTL: Duration = 1.minutes

fun GetRequest.withCacheRequest(ttl: Duration = Duration.INFINITE): GetRequest {
    // Only GET requests are tagged; every other method comes back unchanged.
    if (method != Request.HttpMethod.GET) return this

    // Truncated to whole seconds: DEFAULT_TTL gives "60", 500 ms gives "0", and the INFINITE
    // default is clamped to Long.MAX_VALUE.
    val cacheHeaderValue = ttl.inWholeSeconds.toString()
    return copy(headers = headers + mapOf("Cache-Request" to cacheHeaderValue))
}

fun GetRequest.withClearCache(): GetRequest {
    return copy(headers = headers + mapOf("Clear-Cache" to ""))
}

fun GetRequest.withClearCacheGroup(group: CacheKey): GetRequest {
    return withClearCacheGroups(listOf(group))
}

fun GetRequest.withClearCacheGroups(groups: List<CacheKey>): GetRequest {
    val groupNames = groups.map { it.path }
    return withClearCacheGroupNames(groupNames)
}

fun GetRequest.withClearCacheGroupNames(names: List<String>): GetRequest {
    // Names are joined with ';', so ["a", "b"] gives "a;b"; an empty list still sends the header,
    // with an empty value.
    val groupsValue = names.joinToString(";")
    return copy(headers = headers + mapOf("Clear-Cache-Group" to groupsValue))
}

fun GetRequest.withoutCacheHeaders(): GetRequest {
    val keysToRemove = listOf("Cache-Request", "No-Cache-Request", "Clear-Cache", "Clear-Cache-Group")
    return copy(headers = headers - keysToRemove.toSet())
}

fun GetRequest.withDefaultCache(): GetRequest = withCacheRequest(DEFAULT_TTL)
