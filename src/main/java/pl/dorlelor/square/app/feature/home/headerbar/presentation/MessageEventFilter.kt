/*
 * Narrows an event-bus stream to LogoutEvent.LogoutCompleted events through a private collector
 * that forwards matches and drops everything else. In the presenter each forwarded event becomes a
 * HeaderBarAction.DialogAction.
 */
package pl.dorlelor.square.app.feature.home.headerbar.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.eventbus.EventBusEvent

/** Filters the flow to only [EventBusEvent.LogoutEvent.LogoutCompleted] events. */
internal class MessageEventFilter(
  private val flow: Flow<EventBusEvent>,
) : Flow<EventBusEvent.LogoutEvent.LogoutCompleted> {
  override suspend fun collect(collector: FlowCollector<EventBusEvent.LogoutEvent.LogoutCompleted>) = flow.collect(MessageEventCollector(collector))

  private class MessageEventCollector(
    private val collector: FlowCollector<EventBusEvent.LogoutEvent.LogoutCompleted>,
  ) : FlowCollector<EventBusEvent> {
    override suspend fun emit(value: EventBusEvent) {
      // The type test is the only filter, so repeated LogoutCompleted events each pass through,
      // with no de-duplication.
      when (value) {
        is EventBusEvent.LogoutEvent.LogoutCompleted -> collector.emit(value)
        else -> Unit
      }
    }
  }
}
