/*
 * Narrows an event-bus stream to DisconnectedEvent values by wrapping the downstream collector;
 * the presenter recomputes its notification badge on each one.
 */
package pl.dorlelor.square.app.feature.home.headerbar.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.eventbus.DisconnectedEvent
import pl.dorlelor.square.app.common.eventbus.EventBusEvent

/** Filters the flow to only [DisconnectedEvent] events. */
internal class ContactEventFilter(
  private val flow: Flow<EventBusEvent>,
) : Flow<DisconnectedEvent> {
  override suspend fun collect(collector: FlowCollector<DisconnectedEvent>) = flow.collect(ContactEventCollector(collector))

  private class ContactEventCollector(
    private val collector: FlowCollector<DisconnectedEvent>,
  ) : FlowCollector<EventBusEvent> {
    // No buffer sits between source and downstream, so a slow downstream collector suspends the
    // source's own emit.
    override suspend fun emit(value: EventBusEvent) {
      when (value) {
        is DisconnectedEvent -> collector.emit(value)
        else -> Unit
      }
    }
  }
}
