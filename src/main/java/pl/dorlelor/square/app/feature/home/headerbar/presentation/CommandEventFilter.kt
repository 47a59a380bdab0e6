/*
 * Narrows an event-bus stream to ConnectedEvent values. Collecting it collects the wrapped flow
 * through a private collector, so each collection subscribes to the source again and nothing is
 * buffered or cached.
 */
package pl.dorlelor.square.app.feature.home.headerbar.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.eventbus.ConnectedEvent
import pl.dorlelor.square.app.common.eventbus.EventBusEvent

/** Filters the flow to only [ConnectedEvent] events. */
internal class CommandEventFilter(
  private val flow: Flow<EventBusEvent>,
) : Flow<ConnectedEvent> {
  override suspend fun collect(collector: FlowCollector<ConnectedEvent>) = flow.collect(CommandEventCollector(collector))

  private class CommandEventCollector(
    private val collector: FlowCollector<ConnectedEvent>,
  ) : FlowCollector<EventBusEvent> {
    override suspend fun emit(value: EventBusEvent) {
      // Matching events go straight to the downstream collector, and this call suspends until that
      // collector returns; all other events are dropped.
      when (value) {
        is ConnectedEvent -> collector.emit(value)
        else -> Unit
      }
    }
  }
}
