/*
 * State holder that exposes only its source flow, with consecutive equal values dropped; it keeps
 * no current value of its own.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class FlowOnlyState<T>(
    source: Flow<T>,
) : ReadOnlyStateHolder<T>() {
    private val source: Flow<T> = source.distinctUntilChanged()

    @Suppress("UNCHECKED_CAST")
    override fun getCurrent(): T = null as T

    override fun getFlow(): Flow<T> = source
}
