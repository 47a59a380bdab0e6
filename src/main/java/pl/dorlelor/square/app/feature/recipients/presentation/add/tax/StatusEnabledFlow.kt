/*
 * Wraps every collect of the upstream picker widget flow in a StatusEnabledCollector, which yields
 * the widgets' enabled states in the same order.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder

internal class StatusEnabledFlow(private val flow: Flow<Any>) : Flow<StateHolder<*>?> {
    override suspend fun collect(collector: FlowCollector<StateHolder<*>?>) = flow.collect(StatusEnabledCollector(collector))
}
