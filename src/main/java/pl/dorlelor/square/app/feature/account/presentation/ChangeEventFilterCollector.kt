/*
 * Forwards only ProductChosen events from a stream of product events. Every other ProductEvent
 * subtype returns early and is never passed downstream.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.eventbus.EventBusEvent

internal class ChangeEventFilterCollector(private val downstream: FlowCollector<EventBusEvent.ProductEvent.ProductChosen>) : FlowCollector<EventBusEvent.ProductEvent> {
    override suspend fun emit(value: EventBusEvent.ProductEvent) {
        when (value) {
            is EventBusEvent.ProductEvent.ProductChosen -> downstream.emit(value)
            else -> return
        }
    }
}
