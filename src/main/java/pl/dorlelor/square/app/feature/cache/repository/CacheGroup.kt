/*
 * Treats several caches as one, clearing each in list order.
 */
package pl.dorlelor.square.app.feature.cache.repository

class CacheGroup(
    private val caches: List<CacheRepository>
) : CacheRepository {

    override fun clear() {
        caches.forEach(CacheRepository::clear)
    }
}
