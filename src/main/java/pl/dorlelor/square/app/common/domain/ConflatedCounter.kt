package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Holder that keeps the last count values it was given (older ones are dropped) and replays them to
 * each new collector; written through writeCurrent. A count of 0 keeps none: each value only reaches
 * the collectors present (one is buffered for a slow collector).
 */
class ConflatedCounter<T>(count: Int) : ReadOnlyStateHolder<T>() {
    private val state = MutableSharedFlow<T>(
        replay = count,
        extraBufferCapacity = if (count == 0) 1 else 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    fun emitValue(value: T) {
        state.tryEmit(value)
    }

    /**
     * The latest value, or null before the first one.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getCurrent(): T = state.replayCache.lastOrNull() as T

    override fun getFlow(): Flow<T> = state
}
