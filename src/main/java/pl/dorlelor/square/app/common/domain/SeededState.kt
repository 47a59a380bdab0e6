package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach

class SeededState(
    source: Flow<Any?>,
    initialValue: Any?,
) : StateHolder() {
    /**
     * Consecutive equal values are dropped, so state updates only on a change.
     */
    private val source: Flow<Any?> = source.distinctUntilChanged()
    /**
     * getCurrent returns initialValue until getFlow is collected.
     */
    private val state: MutableStateFlow<Any?> = MutableStateFlow(initialValue)

    override fun getCurrent(): Any? = state.value

    override fun getFlow(): Flow<Any?> =
        source.onEach {
            state.value = it
        }
}
