/*
 * Adapts a flow of TextValue into a flow of strings: each collection wraps the downstream
 * collector in a FilteringCollector, which does the conversion.
 */
package pl.dorlelor.square.app.feature.picker.single.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.widget.TextValue

internal class FilteredFlow(private val source: Flow<TextValue>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(FilteringCollector(collector))
    }
}
