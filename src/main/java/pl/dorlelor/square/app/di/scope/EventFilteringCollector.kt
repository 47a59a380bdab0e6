package pl.dorlelor.square.app.di.scope

import pl.dorlelor.square.app.common.eventbus.EventBusEvent

/**
 * Collector wrapper that filters events before passing them downstream.
 *
 * Only ScanEvent.ScanStopped and BlockadeEvent.Blocked are passed on;
 * all other events are dropped.
 */
class EventFilteringCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<EventBusEvent>
) : kotlinx.coroutines.flow.FlowCollector<EventBusEvent> {

    override suspend fun emit(value: EventBusEvent) {
        // Only pass through ScanStopped and Blocked events
        if (value is EventBusEvent.ScanEvent.ScanStopped ||
            value is EventBusEvent.BlockadeEvent.Blocked) {
            // Dropped events return at once. Forwarded ones suspend until the downstream collector
            // has handled them.
            downstream.emit(value)
        }
    }
}
