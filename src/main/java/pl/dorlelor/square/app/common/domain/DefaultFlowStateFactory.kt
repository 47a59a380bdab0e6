/*
 * Implements each StateFactory method with one fixed holder class, so a caller picks the holder by
 * the method it calls.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.Flow

/**
 * The factory StateFactory.Companion starts with: holders backed by kotlinx flows.
 */
class DefaultFlowStateFactory : StateFactory {
    override fun <T> createFromValue(value: T): StateHolder<T> = MutableStateHolder(value)

    /**
     * count is the number of values replayed to new collectors; with 0 none are kept.
     */
    override fun <T> createWithCount(count: Int): ReadOnlyStateHolder<T> = ConflatedCounter(count)

    @Suppress("UNCHECKED_CAST")
    override fun <T, V> createFromFlowWithValue(flow: Flow<T>, value: V): StateHolder<T> =
        SeededState(flow, value as T)

    /**
     * Replays only the latest value, the same as createWithCount(1).
     */
    override fun createEmpty(): ReadOnlyStateHolder<Any> = ConflatedCounter(1)

    override fun <T> createHolder(flow: Flow<T>): StateHolder<T> = SourceBackedState(flow)

    override fun wrapValue(value: Any?): ObservableValue = ObservableValue(value)

    override fun <T> createFromFlow(flow: Flow<T>): ReadOnlyStateHolder<T> = FlowOnlyState(flow)
}
