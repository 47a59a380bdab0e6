package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * An [Observable] as a writable [StateHolder]: reads and the flow follow the observable, writes
 * go to it (and to its watchers). Two views of one observable are equal.
 */
class ObservableState<T>(private val source: Observable) : MutableStateValue<T>() {
    @Suppress("UNCHECKED_CAST")
    override fun getCurrent(): T = source.value as T

    override fun getValue(): T = current

    override fun setValue(value: T) = source.writeValue(value)

    @Suppress("UNCHECKED_CAST")
    override fun getFlow(): Flow<T> = source.stateFlow.map { it as T }

    override fun equals(other: Any?): Boolean = other is ObservableState<*> && other.source === source

    override fun hashCode(): Int = System.identityHashCode(source)
}
