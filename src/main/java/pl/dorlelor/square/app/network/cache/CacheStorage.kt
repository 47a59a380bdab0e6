/*
 * Keeps cached Responses in a string-keyed map, exposed directly through delegation, and can
 * remove every key containing any of the given names.
 */
package pl.dorlelor.square.app.network.cache

import pl.dorlelor.square.lib.network.Response

data class CacheStorage(
    private val cache: MutableMap<String, Response> = mutableMapOf(),
) : MutableMap<String, Response> by cache {
    fun removeByPrefixes(names: List<String>) {
        if (names.isEmpty()) {
            return
        }

        val keysToRemove = mutableListOf<String>()
        for (key in cache.keys) {
            val isRemovable = names.any { name ->
                if (name.isNotEmpty()) {
                    // Empty names are skipped because every key contains "", so one empty name
                    // would wipe the whole cache.
                    key.contains(name)
                } else {
                    false
                }
            }

            if (isRemovable) {
                keysToRemove.add(key)
            }
        }

        // Keys are removed after the loop, since removing them while iterating cache.keys would
        // throw ConcurrentModificationException.
        keysToRemove.forEach { key ->
            cache.remove(key)
        }
    }
}
