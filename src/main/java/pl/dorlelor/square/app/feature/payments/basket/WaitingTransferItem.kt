package pl.dorlelor.square.app.feature.payments.basket

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.history.TransactionCategory

/**
 * Product, account and label may each be null; coOwner is always set.
 */
class WaitingTransferItem(
    val payment: WaitingTransfersListResponse.TransferWaiting,
    val product: BaseProduct?,
    val account: AccountBase?,
    val label: String?,
    val coOwner: Boolean
) {
    /** The waiting transfer, under the name the domestic edit reads it by. */
    val transfer: WaitingTransfersListResponse.TransferWaiting
        get() = payment

    /** A social insurance payment: the bank files ZUS and KRUS contributions as ZUS transfers. */
    val isInsurancePayment: Boolean
        get() = payment.transactionCategory == TransactionCategory.ZUS_TRANSFER

    companion object {
        /**
         * The item under the names the edit use case gives its parts: the waiting transfer, its product, the related
         * account, the user's notification e-mail (label) and whether the context is a company (coOwner).
         */
        operator fun invoke(
            transferWaiting: WaitingTransfersListResponse.TransferWaiting,
            productListItem: BaseProduct?,
            relatedAccount: AccountBase?,
            userEmail: String?,
            isCompany: Boolean,
        ) = WaitingTransferItem(transferWaiting, productListItem, relatedAccount, userEmail, isCompany)
    }
}
