package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse

/**
 * The result of a transfer between the customer's own accounts: the same transfer result summary a
 * made transfer gets, for an own transfer.
 */
class TransferSummaryMapper(private val transfer: TransferParams) {

    fun map(input: TransferSavedResponse): ProcessResultModel =
        TransferResultSummaryMapper(TransferType.OWN_TRANSFER).buildResultSummary(input)
}
