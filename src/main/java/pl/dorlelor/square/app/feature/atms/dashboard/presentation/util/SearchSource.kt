/*
 * Wraps the callback-based search provider in suspending calls. Query searches share one source
 * object from the provider, which is created on the first query and kept until clearCache drops
 * it, so the next query builds a fresh one.
 */
package pl.dorlelor.square.app.feature.atms.dashboard.presentation.util

import pl.dorlelor.square.app.SearchProvider
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.mutableStateOf
import pl.dorlelor.square.app.common.domain.mutableValueOf
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.feature.geolocation.LocationRequests
import pl.dorlelor.square.lib.awaitCallback

class SearchSource(private val searchProvider: SearchProvider) {

  /**
   * Holds null until the first query and again after clearCache.
   */
  private val source: StateHolder<Any?> = mutableStateOf(null)

  /**
   * Request searches never use the cached source.
   */
  suspend fun searchByRequest(request: LocationRequests.GeolocationRequest): LocationCoordinates = awaitCallback(
    block = { searchProvider.fetchByRequest(request, it) }
  )

  suspend fun searchByQuery(query: String): LocationRequests = awaitCallback(
    block = {
      searchProvider.fetchByQuery(
        query = query,
        source = resolveSource(),
        callback = it
      )
    }
  )

  fun clearCache() {
    source.writeCurrent(null)
  }

  // Lazily creates the search source and caches it until cleared
  private fun resolveSource(): Any =
    source.current ?: searchProvider.createSource().apply {
      // The source is stored before it is returned, so later queries reuse it.
      source.writeCurrent(this)
    }
}
