/*
 * Sends each text input model's isEnabled state to the wrapped collector and suspends as that emit
 * does; null gives null, and other types throw.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.TextInputModel

internal class ValueEnabledCollector(private val collector: FlowCollector<StateHolder<*>?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.emit((value as TextInputModel?)?.isEnabled)
}
