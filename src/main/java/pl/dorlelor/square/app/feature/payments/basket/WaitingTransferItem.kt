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
)
