/*
 * Wraps an upstream event flow so that each collection receives only the events
 * EventFilteringCollector passes on, filtering lazily per collector.
 */
package pl.dorlelor.square.app.di.scope

import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.eventbus.EventBusEvent

class EventFilterFlow(private val upstream: Flow<EventBusEvent>) : Flow<EventBusEvent> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<EventBusEvent>) {
        upstream.collect(EventFilteringCollector(collector))
    }
}
