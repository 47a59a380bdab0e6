/*
 * Wraps an upstream AccountDetails flow so each collection runs through an
 * AccountNumberFilterCollector. Only details whose code matches the presenter state reach the
 * collector.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.feature.account.domain.AccountDetails

private class AccountNumberFilteredFlow(private val upstream: Flow<AccountDetails>,
                                        private val presenter: AccountPresenter) : Flow<AccountDetails> {
    override suspend fun collect(collector: FlowCollector<AccountDetails>) = upstream.collect(
        AccountNumberFilterCollector(collector, presenter)
    )
}
