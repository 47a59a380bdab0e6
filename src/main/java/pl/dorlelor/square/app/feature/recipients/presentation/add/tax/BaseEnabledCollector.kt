package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.ActionButtonModel

internal class BaseEnabledCollector(private val collector: FlowCollector<StateHolder<*>?>) : FlowCollector<Any?> {
    /**
     * The cast is non-null, so a null value throws instead of emitting null; the state comes from
     * isEnabled.
     */
    override suspend fun emit(value: Any?) = collector.emit((value as ActionButtonModel).isEnabled)
}
