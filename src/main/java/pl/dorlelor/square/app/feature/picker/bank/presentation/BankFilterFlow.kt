/*
 * Maps a flow of text-field values to lowercase strings by wrapping each downstream collector in
 * BankFilterCollector, so "Ban" arrives as "ban". Every collect starts a new upstream collection,
 * and each value is forwarded one by one.
 */
package pl.dorlelor.square.app.feature.picker.bank.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.widget.TextValue

class BankFilterFlow(
    private val upstream: Flow<TextValue>,
) : Flow<String> {

    class BankFilterCollector(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<TextValue> {

        override suspend fun emit(value: TextValue) {
            downstream.emit(value.segmentedText.text.lowercase())
        }
    }

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(BankFilterCollector(downstream = collector))
    }
}
