/*
 * Forwards each TextValue to the downstream collector as the lowercased plain text of its
 * segmented text, one string per value received.
 */
package pl.dorlelor.square.app.feature.picker.single.presentation

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.widget.TextValue

internal class FilteringCollector(private val downstream: FlowCollector<String>) : FlowCollector<TextValue> {
    override suspend fun emit(value: TextValue) {
        downstream.emit(value.segmentedText.text.lowercase())
    }
}
