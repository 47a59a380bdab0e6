/*
 * Presents a nullable upstream of text input models as their enabled states by collecting it
 * through a new ValueEnabledCollector on each call.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder

internal class ValueEnabledFlow(private val flow: Flow<Any?>) : Flow<StateHolder<*>?> {
    override suspend fun collect(collector: FlowCollector<StateHolder<*>?>) = flow.collect(ValueEnabledCollector(collector))
}
