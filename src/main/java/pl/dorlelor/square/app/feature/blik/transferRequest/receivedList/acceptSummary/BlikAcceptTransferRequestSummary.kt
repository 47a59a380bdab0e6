/*
 * Input for the accept summary. It identifies the transfer and supplies the row values, and
 * hideRetryButton is passed into the AcceptReceived operation type.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.acceptSummary

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PhoneNumber

data class BlikAcceptTransferRequestSummary(
    val transferId: String,
    val phoneNumber: PhoneNumber,
    val amount: Money,
    val title: String,
    val contactName: String?,
    val senderName: String?,
    val hideRetryButton: Boolean
)
