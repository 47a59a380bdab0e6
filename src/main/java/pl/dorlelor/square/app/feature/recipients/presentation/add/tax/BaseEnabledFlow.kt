/*
 * Wraps each collection of the upstream flow in a BaseEnabledCollector, turning action button
 * models into their enabled states; a null upstream value throws.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder

internal class BaseEnabledFlow(private val flow: Flow<Any?>) : Flow<StateHolder<*>?> {
    override suspend fun collect(collector: FlowCollector<StateHolder<*>?>) = flow.collect(BaseEnabledCollector(collector))
}
