package pl.dorlelor.square.app.feature.consent.presentation.chain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import pl.dorlelor.square.app.common.domain.BaseProduct

class AcceptEnabledFlow(
    private val flows: Array<out Flow<Any?>>
) : Flow<Boolean> {

    // Emits true as long as at least one source holds a product.
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Nothing is emitted until every source has produced a first value.
        combine(*flows, transform = { values ->
            values.filterNotNull().isNotEmpty()
        }).collect(collector)
    }
}
