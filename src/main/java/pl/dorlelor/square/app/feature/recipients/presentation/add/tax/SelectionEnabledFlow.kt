/*
 * Views a non-null flow of captioned fields as their enabled states, handing each collect call to
 * a new SelectionEnabledCollector around the downstream collector.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder

internal class SelectionEnabledFlow(private val flow: Flow<Any>) : Flow<StateHolder<*>?> {
    override suspend fun collect(collector: FlowCollector<StateHolder<*>?>) = flow.collect(SelectionEnabledCollector(collector))
}
