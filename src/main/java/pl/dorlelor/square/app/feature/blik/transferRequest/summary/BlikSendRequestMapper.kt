/*
 * Builds the send request from a filled-in summary: its title, one receiver per mode entry, the
 * mode's type and the mode's receiver count.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.summary

import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSendTransferRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikTransferRequestReceiver

fun BlikTransferRequestSummary.toSendRequest(): BlikSendTransferRequest {
    val receiver = transferTitle
    val type = mode

    // Receipt sharing keeps each receiver's own amount. A plain transfer request gives every
    // receiver the summary's amount and names each by display name, or else by name.
    val receivers = when (type) {
        is BlikTransferRequestSummary.TransferMode.ReceiptShareMode -> type.receivers.map {
            BlikTransferRequestReceiver(
                amount = it.amount,
                phone = it.phoneNumber.recipient.toPhoneNumber(),
                name = it.name
            )
        }

        is BlikTransferRequestSummary.TransferMode.TransferRequestMode -> type.receivers.map { source ->

            BlikTransferRequestReceiver(
                amount = this.amount,
                phone = source.phone.toPhoneNumber(),
                name = source.phone.displayName ?: source.phone.name
            )
        }
    }

    return BlikSendTransferRequest(
        title = receiver,
        receivers = receivers,
        type = mode.type,
        receiptShareReceiversQuantity = mode.count
    )
}
