package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

class SourceBackedState(
    private val source: Flow<Any?>,
) : StateHolder() {
    private val state: MutableStateFlow<Any?> = MutableStateFlow(null)

    override fun getCurrent(): Any? = state.value

    override fun getFlow(): Flow<Any?> =
        resolveSource().onEach {
            state.value = it
        }

    /**
     * After a non-null value is cached, collectors get only that value and never the source again.
     */
    private fun resolveSource(): Flow<Any?> =
        if (getCurrent() == null) source else flowOf(getCurrent()!!)
}
