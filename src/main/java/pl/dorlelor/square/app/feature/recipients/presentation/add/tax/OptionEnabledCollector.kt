/*
 * Emits the isEnabled state of each incoming picker widget to the wrapped collector, or null for a
 * null value; a value that is not a picker fails the cast.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.PickerWidget

internal class OptionEnabledCollector(private val collector: FlowCollector<StateHolder<*>?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.emit((value as PickerWidget?)?.isEnabled)
}
