/*
 * Pairs one waiting transfer with its optional product, account and description for a basket
 * summary.
 */
package pl.dorlelor.square.app.feature.payments.basket

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.account.domain.AccountBase

class PaymentBasketSummary(
    val payment: WaitingTransfersListResponse.TransferWaiting,
    val product: BaseProduct?,
    val account: AccountBase?,
    val description: String?
)
