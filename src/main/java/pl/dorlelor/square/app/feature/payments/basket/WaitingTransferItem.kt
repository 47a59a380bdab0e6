package pl.dorlelor.square.app.feature.payments.basket

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.account.domain.AccountBase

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
