/*
 * State holder with no value until it is first collected; after that, getFlow replays the stored
 * value instead of the source.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

class SourceBackedState<T>(
    private val source: Flow<T>,
) : StateHolder<T>() {
    private val state: MutableStateFlow<T?> = MutableStateFlow(null)

    @Suppress("UNCHECKED_CAST")
    override fun getCurrent(): T = state.value as T

    override fun getFlow(): Flow<T> =
        resolveSource().onEach {
            state.value = it
        }

    /**
     * The choice is made when getFlow is called, not when its result is collected; for example,
     * after 5 is stored, a new caller gets only flowOf(5).
     */
    private fun resolveSource(): Flow<T> =
        if (getCurrent() == null) source else flowOf(getCurrent()!!)
}
