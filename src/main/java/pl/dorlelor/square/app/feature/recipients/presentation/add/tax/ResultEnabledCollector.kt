/*
 * Passes each picker widget's isEnabled state on to the wrapped collector in arrival order; null
 * becomes null, and other types throw ClassCastException.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.PickerWidget

internal class ResultEnabledCollector(private val collector: FlowCollector<StateHolder<*>?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.emit((value as PickerWidget?)?.isEnabled)
}
