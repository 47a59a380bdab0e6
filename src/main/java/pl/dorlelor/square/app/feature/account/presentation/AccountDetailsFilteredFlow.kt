/*
 * Exposes an untyped upstream flow as a flow of AccountDetails by collecting it through
 * AccountDetailsFilterCollector. Values of any other type never reach the collector.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.feature.account.domain.AccountDetails

private class AccountDetailsFilteredFlow(private val upstream: Flow<Any?>) : Flow<AccountDetails> {
    override suspend fun collect(collector: FlowCollector<AccountDetails>) = upstream.collect(
        AccountDetailsFilterCollector(collector)
    )
}
