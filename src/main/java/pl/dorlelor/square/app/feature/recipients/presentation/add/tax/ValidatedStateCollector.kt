/*
 * Receives picker widgets and forwards each one's isEnabled value, or null for a null widget, to
 * the wrapped collector.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.PickerWidget

internal class ValidatedStateCollector(private val collector: FlowCollector<StateHolder<*>?>) :
  FlowCollector<PickerWidget?> {

  override suspend fun emit(value: PickerWidget?) {
    val enabled = value?.isEnabled
    collector.emit(enabled)
  }
}
