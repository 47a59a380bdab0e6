/*
 * Exposes a non-null flow of picker widgets as their enabled states, routing each collect call
 * through a new OptionEnabledCollector around the downstream collector.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder

internal class OptionEnabledFlow(private val flow: Flow<Any>) : Flow<StateHolder<*>?> {
    override suspend fun collect(collector: FlowCollector<StateHolder<*>?>) = flow.collect(OptionEnabledCollector(collector))
}
