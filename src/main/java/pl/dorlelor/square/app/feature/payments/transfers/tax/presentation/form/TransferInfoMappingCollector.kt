/*
 * Turns each emitted recipient into its country code's tax office and passes it on downstream, as
 * the collector behind MappedTransferInfoFlow.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails

internal class TransferInfoMappingCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<RecipientDetails?> {

    override suspend fun emit(value: RecipientDetails?) {
        val code = value?.countryCode
        // A null recipient or null code yields null rather than a skip, so exactly one value goes
        // out per value in.
        downstream.emit(
            if (value != null && code != null) {
                code.taxOffice
            } else {
                null
            }
        )
    }

}
