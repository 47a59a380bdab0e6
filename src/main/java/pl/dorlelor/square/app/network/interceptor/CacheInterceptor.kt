/*
 * Serves GET responses from CacheStorage when the request's Cache-Request header gives a maximum
 * age in seconds and the stored entry is younger than that. Otherwise it forwards the request with
 * its cache headers stripped and updates the cache from successful or not-modified responses.
 * Freshness comes from an in-memory timestamp map owned by this instance, so a stored response
 * without a timestamp here is never served. Other request headers remove one entry, clear
 * everything or clear groups by URL prefix.
 */
package pl.dorlelor.square.app.network.interceptor

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.app.network.cache.CacheStorage
import pl.dorlelor.square.app.network.cache.withoutCacheHeaders
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.network.Response2
import kotlin.time.Duration.Companion.seconds

class CacheInterceptor(
    val cacheStorage: CacheStorage,
    private val currentTimeProvider: () -> Instant = { Clock.System.now() },
) : RequestPipeline {
    // Entries are only added or overwritten. A timestamp left behind after a storage removal still
    // gives a miss, because the stored response is then null.
    private val cacheTimestamps = mutableMapOf<String, Instant>() // URL to timestamp mapping

    override suspend fun processFirstStage(stage: RequestPipeline.FirstStage): Response2 {
        val request = stage.request
        val cached = getCachedResponse(request)
        // On a hit the rest of the chain, including the network call, is skipped.
        return cached ?: fetchWithCache(stage, request)
    }

    private fun getCachedResponse(request: Request2): Response2? {
        if (request.method != Request.HttpMethod.GET) {
            return null
        }
        request.headers["Cache-Request"]?.let {
            // The header value must parse as a Long, or toLong throws NumberFormatException, which
            // leaves this interceptor.
            val duration =
                it.toLong().seconds
            val timestamp = cacheTimestamps[request.url]
            val cachedResponse = cacheStorage.get(request.url)

            // The comparison is strict. With Cache-Request "60", an entry stored 45 seconds ago is
            // served, and one stored exactly 60 seconds ago is fetched again.
            return if (cachedResponse != null &&
                timestamp != null &&
                currentTimeProvider() - timestamp
                <
                duration
            ) {
                cachedResponse
            } else {
                null
            }
        }
        return null
    }

    private suspend fun fetchWithCache(
        chain: RequestPipeline.FirstStage,
        request: Request2,
    ): Response2 {
        // Downstream gets the stripped request, while storeResponse still reads the original
        // request's cache headers.
        val response = chain.handleResponse2(request.withoutCacheHeaders())
        storeResponse(request, response)
        return response
    }

    private fun storeResponse(
        request: Request2,
        response: Response2,
    ) {
        if (response.isSuccessful || response.isNotModified) {
            // Only the first matching branch runs, so a GET carrying both Cache-Request and
            // Clear-Cache is stored and nothing is cleared. The last two branches apply to any
            // HTTP method.
            when {
                request.method == Request.HttpMethod.GET && request.headers.containsKey("Cache-Request") -> {
                    cacheStorage.put(request.url, response)
                    cacheTimestamps[request.url] = currentTimeProvider()
                }

                request.method == Request.HttpMethod.GET && request.headers.containsKey("No-Cache-Request") -> {
                    cacheStorage.remove(request.url)
                }

                request.headers.containsKey("Clear-Cache") -> {
                    cacheStorage.clear()
                }

                request.headers.containsKey("Clear-Cache-Group") -> {
                    val prefixesString =
                        request.headers["Clear-Cache-Group"]
                    // The value is split on semicolons, so "accounts;cards" removes entries under
                    // both prefixes.
                    val prefixes = prefixesString?.split(";")
                    prefixes?.let { cacheStorage.removeByPrefixes(it) }
                }
            }
        }
    }
}
