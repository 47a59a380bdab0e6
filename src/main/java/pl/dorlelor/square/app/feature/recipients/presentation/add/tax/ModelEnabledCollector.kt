/*
 * Maps each picker widget to its isEnabled state and emits it downstream; null passes through as
 * null, and any other type throws ClassCastException.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.PickerWidget

internal class ModelEnabledCollector(private val collector: FlowCollector<StateHolder<*>?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.emit((value as PickerWidget?)?.isEnabled)
}
