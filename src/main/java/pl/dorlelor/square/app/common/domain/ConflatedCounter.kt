package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Holder written through writeCurrent. A count of 1 keeps the last value and replays it to each new
 * collector; a count of 0 keeps none: each value only reaches the collectors present (one is buffered
 * for a slow collector). A larger count queues up to count values (older ones are dropped) and hands
 * each to one collector once, so a collector that comes later doesn't act again on events already taken.
 */
class ConflatedCounter<T>(count: Int) : ReadOnlyStateHolder<T>() {
    private val state = MutableSharedFlow<T>(
        replay = minOf(count, 1),
        extraBufferCapacity = if (count == 0) 1 else 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private val queue = if (count > 1) Channel<T>(count, BufferOverflow.DROP_OLDEST) else null

    fun emitValue(value: T) {
        state.tryEmit(value)
        queue?.trySend(value)
    }

    /**
     * The latest value, or null before the first one.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getCurrent(): T = state.replayCache.lastOrNull() as T

    override fun getFlow(): Flow<T> = queue?.receiveAsFlow() ?: state
}
