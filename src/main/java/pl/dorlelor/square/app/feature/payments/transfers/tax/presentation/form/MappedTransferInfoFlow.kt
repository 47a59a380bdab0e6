package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails

internal class MappedTransferInfoFlow(
    private val upstream: Flow<RecipientDetails?>,
) : Flow<String?> {

    /**
     * Each collect starts a fresh upstream collection. Values are mapped one by one to tax office names,
     * without buffering.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            TransferInfoMappingCollector(
                downstream = collector,
            )
        )
    }

}
