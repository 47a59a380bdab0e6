package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.CaptionedField

internal class SelectionEnabledCollector(private val collector: FlowCollector<StateHolder<*>?>) : FlowCollector<Any?> {
    /**
     * Any field is let through; only its enabled state is read.
     */
    override suspend fun emit(value: Any?) = collector.emit((value as CaptionedField?)?.isEnabled)
}
