/*
 * Forwards only AccountProxySelected events from a stream of account events. Every other
 * AccountEvent subtype is dropped before reaching downstream.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.eventbus.EventBusEvent

internal class AccountEventFilterCollector(private val downstream: FlowCollector<EventBusEvent.AccountEvent.AccountProxySelected>) : FlowCollector<EventBusEvent.AccountEvent> {
    override suspend fun emit(value: EventBusEvent.AccountEvent) {
        // The smart cast in the matching branch lets the value be emitted with the narrower type.
        when (value) {
            is EventBusEvent.AccountEvent.AccountProxySelected -> downstream.emit(value)
            else -> return
        }
    }
}
