/*
 * Narrows a product-event flow to ProductOpened events by collecting the upstream through a
 * TypedEventFilterCollector whenever this flow is collected.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.eventbus.EventBusEvent

private class TypedEventFilteredFlow(private val upstream: Flow<EventBusEvent.ProductEvent>) : Flow<EventBusEvent.ProductEvent.ProductOpened> {
    override suspend fun collect(collector: FlowCollector<EventBusEvent.ProductEvent.ProductOpened>) = upstream.collect(
        TypedEventFilterCollector(collector)
    )
}
