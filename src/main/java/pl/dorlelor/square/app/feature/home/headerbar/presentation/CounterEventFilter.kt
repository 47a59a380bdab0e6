/*
 * Narrows an event-bus stream to NewContactMessage push events, forwarding each match to the
 * downstream collector and discarding other events; the presenter calls its new-contact-message
 * use case on each one.
 */
package pl.dorlelor.square.app.feature.home.headerbar.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.eventbus.EventBusEvent

/** Filters the flow to only [EventBusEvent.PushEvent.NewContactMessage] push events. */
internal class CounterEventFilter(
  private val flow: Flow<EventBusEvent>,
) : Flow<EventBusEvent.PushEvent.NewContactMessage> {
  override suspend fun collect(collector: FlowCollector<EventBusEvent.PushEvent.NewContactMessage>) = flow.collect(CounterEventCollector(collector))

  private class CounterEventCollector(
    private val collector: FlowCollector<EventBusEvent.PushEvent.NewContactMessage>,
  ) : FlowCollector<EventBusEvent> {
    override suspend fun emit(value: EventBusEvent) {
      // The match is by type only, so every NewContactMessage instance passes, whatever its
      // contents.
      when (value) {
        is EventBusEvent.PushEvent.NewContactMessage -> collector.emit(value)
        else -> Unit
      }
    }
  }
}
