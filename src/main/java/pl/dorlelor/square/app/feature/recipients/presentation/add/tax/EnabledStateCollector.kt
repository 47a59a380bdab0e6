/*
 * Receives picker widgets and passes each one's enabled state on to the wrapped state-holder
 * collector.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.PickerWidget

// Enabled state
internal class EnabledStateCollector(private val collector: FlowCollector<StateHolder<*>?>) :
  FlowCollector<PickerWidget?> {

  override suspend fun emit(value: PickerWidget?) {
    // A null widget yields null, and that null is still emitted downstream.
    val enabled = value?.isEnabled
    collector.emit(enabled)
  }
}
