/*
 * Turns a flow of account events into a flow carrying only AccountProxySelected events. It does
 * this by collecting the upstream through an AccountEventFilterCollector each time.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.eventbus.EventBusEvent

internal class AccountEventFilteredFlow(private val upstream: Flow<EventBusEvent.AccountEvent>) : Flow<EventBusEvent.AccountEvent.AccountProxySelected> {
    override suspend fun collect(collector: FlowCollector<EventBusEvent.AccountEvent.AccountProxySelected>) = upstream.collect(
        AccountEventFilterCollector(collector)
    )
}
