package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.scan

/**
 * The previous and the current value of a flow, as [scanWithInitial] pairs them; a cache built
 * from one value holds it as both.
 */
class FlowValueCache<out T>(val previous: T, val current: T) {
    constructor(value: T) : this(value, value)
}

/**
 * Emits [initialValue] first, then for each value a cache whose previous is the last current.
 */
fun <T> Flow<T>.scanWithInitial(initialValue: FlowValueCache<T>): Flow<FlowValueCache<T>> =
    scan(initialValue) { cache, value -> FlowValueCache(cache.current, value) }
