package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class FlowOnlyState(
    source: Flow<Any?>,
) : ReadOnlyStateHolder() {
    /**
     * Consecutive equal values are dropped.
     */
    private val source: Flow<Any?> = source.distinctUntilChanged()

    /**
     * Holds no current value; read it through getFlow.
     */
    override fun getCurrent(): Nothing? = null

    override fun getFlow(): Flow<Any?> = source
}
