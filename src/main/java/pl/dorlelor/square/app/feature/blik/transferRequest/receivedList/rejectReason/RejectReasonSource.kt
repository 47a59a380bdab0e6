/*
 * Identifies the transfer a rejection refers to, either by its id alone or by its full details
 * response.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason

import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferDetailsResponse

sealed class RejectReasonSource {
    class IdSource(val transactionDetailsId: String) : RejectReasonSource()
    class DetailsSource(val transferDetails: BlikReceivedTransferDetailsResponse) : RejectReasonSource()

}
