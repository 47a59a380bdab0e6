/*
 * Passes every upstream value through an AccountDetailsInstanceFilterCollector wrapped around the
 * downstream collector, exposed as a flow of Any.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpstreamFlow(
    private val upstream: Flow<*>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(AccountDetailsInstanceFilterCollector(collector))
    }
}
