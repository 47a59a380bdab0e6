/*
 * Wraps an upstream flow so that collecting it runs the upstream through an
 * AccountCodeFilterCollector. Only details matching the presenter's code reach the collector.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.feature.account.domain.AccountDetails

private class AccountCodeFilteredFlow(private val upstream: Flow<AccountDetails>,
                                      private val presenter: AccountPresenter) : Flow<AccountDetails> {
    /**
     * Each call to collect starts its own upstream collection with a new filter instance.
     */
    override suspend fun collect(collector: FlowCollector<AccountDetails>) = upstream.collect(
        AccountCodeFilterCollector(collector, presenter)
    )
}
