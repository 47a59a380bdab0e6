/*
 * Turns a non-null flow of text input models into their enabled states by collecting it through a
 * new ItemEnabledCollector on each collect call.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder

internal class ItemEnabledFlow(private val flow: Flow<Any>) : Flow<StateHolder<*>?> {
    override suspend fun collect(collector: FlowCollector<StateHolder<*>?>) = flow.collect(ItemEnabledCollector(collector))
}
