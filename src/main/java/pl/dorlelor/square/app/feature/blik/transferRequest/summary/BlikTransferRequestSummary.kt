/*
 * Holds what the request summary collects and derives, per transfer mode, the request type and how
 * many receivers count.
 */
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
    /** The transfer title as the summary screen reads it. */
    val title: String get() = transferTitle

    companion object {
        /** The request form's names: title, total amount, account and transfer mode. */
        operator fun invoke(title: String, totalAmount: Money, account: BaseProduct, transferMode: TransferMode) =
            BlikTransferRequestSummary(transferTitle = title, amount = totalAmount, account = account, mode = transferMode)
    }

    /**
     * The subclass fixes type and count from its receivers list when it is constructed.
     */
    sealed class TransferMode(val type: TransferRequestType, val count: Int) {
        /**
         * Counts only recipients that are not Own: four receivers, one of them Own, give a count
         * of three.
         */
        data class ReceiptShareMode(val receivers: List<Receiver>) :
            TransferMode(
                TransferRequestType.BREAKDOWN_BILL,
                receivers.count { it.phoneNumber !is ReceiptChainItem.RecipientItem.Own }
            )

        /**
         * Every source counts, so count equals the list size.
         */
        data class TransferRequestMode(val receivers: List<TransferRequestSource>) :
            TransferMode(TransferRequestType.TRANSFER_REQUEST, receivers.size)
    }

    /**
     * One receipt-share participant: amount is sent for this receiver alone, and name may be null.
     */
    data class Receiver(
        val amount: Money,
        val phoneNumber: ReceiptChainItem.RecipientItem,
        val name: String?
    )
}
