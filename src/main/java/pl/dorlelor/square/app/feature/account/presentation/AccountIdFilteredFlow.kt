/*
 * Filters a flow of AccountProxySelected events down to those for the presenter's current account.
 * Each downstream collector is wrapped in an AccountIdFilterCollector.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.eventbus.EventBusEvent

internal class AccountIdFilteredFlow(private val upstream: Flow<EventBusEvent.AccountEvent.AccountProxySelected>,
                                    private val presenter: AccountPresenter) : Flow<EventBusEvent.AccountEvent.AccountProxySelected> {
    /**
     * Every filter created here shares the same presenter, so all collections compare against its
     * state as it stands per event.
     */
    override suspend fun collect(collector: FlowCollector<EventBusEvent.AccountEvent.AccountProxySelected>) = upstream.collect(
        AccountIdFilterCollector(collector, presenter)
    )
}
