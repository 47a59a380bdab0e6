/*
 * State holder that reports initialValue until its flow is collected; after that, each distinct
 * value passing through getFlow becomes the current value.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach

class SeededState<T>(
    source: Flow<T>,
    initialValue: T,
) : StateHolder<T>() {
    private val source: Flow<T> = source.distinctUntilChanged()
    private val state: MutableStateFlow<T> = MutableStateFlow(initialValue)

    override fun getCurrent(): T = state.value

    /**
     * Only collecting updates state, so with no collector getCurrent keeps the last value seen.
     */
    override fun getFlow(): Flow<T> =
        source.onEach {
            state.value = it
        }
}
