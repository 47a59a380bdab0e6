/*
 * Presents a product-event flow as a flow of ProductChosen events only. The upstream is collected
 * through a ChangeEventFilterCollector each time this flow is collected.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.eventbus.EventBusEvent

private class ChangeEventFilteredFlow(private val upstream: Flow<EventBusEvent.ProductEvent>) : Flow<EventBusEvent.ProductEvent.ProductChosen> {
    override suspend fun collect(collector: FlowCollector<EventBusEvent.ProductEvent.ProductChosen>) = upstream.collect(
        ChangeEventFilterCollector(collector)
    )
}
