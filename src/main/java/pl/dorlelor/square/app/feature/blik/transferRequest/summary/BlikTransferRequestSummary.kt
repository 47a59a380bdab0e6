package pl.dorlelor.square.app.feature.blik.transferRequest.summary

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestType
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain.ReceiptChainItem

data class BlikTransferRequestSummary(
    val transferTitle: String,
    val amount: Money,
    val account: BaseProduct,
    val mode: TransferMode,
) {
    sealed class TransferMode(val type: TransferRequestType, val count: Int) {
        /**
         * Count skips External phone recipients, so it can be lower than receivers.size even
         * though every receiver is still sent.
         */
        data class ReceiptShare(val receivers: List<Receiver>) :
            TransferMode(
                TransferRequestType.BREAKDOWN_BILL,
                receivers.count { it.phoneNumber !is ReceiptChainItem.PhoneRecipient.External }
            )

        /**
         * Every source counts here, with no filtering.
         */
        data class TransferRequest(val receivers: List<TransferRequestSource>) :
            TransferMode(TransferRequestType.TRANSFER_REQUEST, receivers.size)
    }

    data class Receiver(
        val amount: Money,
        val phoneNumber: ReceiptChainItem.PhoneRecipient,
        val name: String?
    )
}
