/*
 * Forwards only ProductOpened events from a stream of product events. All other ProductEvent
 * subtypes are dropped, so downstream receives the narrower type.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.eventbus.EventBusEvent

internal class TypedEventFilterCollector(private val downstream: FlowCollector<EventBusEvent.ProductEvent.ProductOpened>) : FlowCollector<EventBusEvent.ProductEvent> {
    override suspend fun emit(value: EventBusEvent.ProductEvent) {
        when (value) {
            is EventBusEvent.ProductEvent.ProductOpened -> downstream.emit(value)
            else -> return
        }
    }
}
