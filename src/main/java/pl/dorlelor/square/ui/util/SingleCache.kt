/*
 * Keeps one process-wide concurrent map of guarded tasks by string key and records the wall-clock
 * time of every put and remove.
 */
package pl.dorlelor.square.ui.util

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import pl.dorlelor.square.app.common.domain.GuardedTask

object SingleCache {
    /**
     * Stays -1 until the first put or remove.
     */
    private val lastUpdateMillis = AtomicLong(-1)
    private val singles = ConcurrentHashMap<String, GuardedTask>()

    private val counter = AtomicInteger(0)

    private fun touchTimestamp() = lastUpdateMillis.set(System.currentTimeMillis())

    fun put(key: String, single: GuardedTask) {
        touchTimestamp()
        singles[key] = single
    }

    /**
     * The key is the task's hashCode, so removeByHash finds the entry only when given an object
     * with an equal hash.
     */
    fun putByHash(single: GuardedTask) {
        put(single.hashCode().toString(), single)
    }

    fun remove(key: String) {
        touchTimestamp()
        singles.remove(key)
    }

    fun removeByHash(single: GuardedTask) {
        remove(single.hashCode().toString())
    }
}
