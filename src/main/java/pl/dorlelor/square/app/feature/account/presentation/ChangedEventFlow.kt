/*
 * Turns an untyped event flow into a flow of AccountHolders by collecting the upstream through a
 * ChangedEventCollector around each downstream collector.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.AccountHolder

class ChangedEventFlow(
    private val upstream: Flow<*>,
) : Flow<AccountHolder> {
    override suspend fun collect(collector: FlowCollector<AccountHolder>) {
        upstream.collect(ChangedEventCollector(collector))
    }
}
