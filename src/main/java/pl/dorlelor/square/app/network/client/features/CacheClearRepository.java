/*
 * Clears a page cache through the cache repository contract, using the storage given at
 * construction; when that storage is null, clear does nothing.
 */
package pl.dorlelor.square.app.network.client.features;

import pl.dorlelor.square.app.feature.cache.repository.CacheRepository;
import pl.dorlelor.square.app.network.cache.CacheStorage;

public final class CacheClearRepository implements CacheRepository {

    private final CacheStorage pageCache;

    public CacheClearRepository(CacheStorage pageCache) {
        this.pageCache = pageCache;
    }

    @Override
    public void clear() {
        if (pageCache != null) {
            pageCache.clear();
        }
    }
}
