/*
 * Cache abstraction whose only operation clears it.
 */
package pl.dorlelor.square.app.feature.cache.repository;

public interface CacheRepository {

    void clear();
}
