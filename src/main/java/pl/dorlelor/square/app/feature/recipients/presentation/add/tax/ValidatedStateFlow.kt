/*
 * Exposes a flow of picker widgets as a flow of state holders by running every source value
 * through a ValidatedStateCollector.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.PickerWidget

internal class ValidatedStateFlow(private val source: Flow<PickerWidget?>) : Flow<StateHolder<*>?> {

  override suspend fun collect(collector: FlowCollector<StateHolder<*>?>) {
    source.collect(ValidatedStateCollector(collector))
  }
}
