/*
 * Collects a nullable upstream of picker widgets through ResultEnabledCollector, so a null
 * upstream element reaches the downstream collector as null.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder

internal class ResultEnabledFlow(private val flow: Flow<Any?>) : Flow<StateHolder<*>?> {
    override suspend fun collect(collector: FlowCollector<StateHolder<*>?>) = flow.collect(ResultEnabledCollector(collector))
}
