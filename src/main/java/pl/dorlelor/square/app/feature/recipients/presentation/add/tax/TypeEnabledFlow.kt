/*
 * Collects a nullable flow of text input models through TypeEnabledCollector, which gives
 * downstream their enabled states, or null for a null element.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder

internal class TypeEnabledFlow(private val flow: Flow<Any?>) : Flow<StateHolder<*>?> {
    override suspend fun collect(collector: FlowCollector<StateHolder<*>?>) = flow.collect(TypeEnabledCollector(collector))
}
