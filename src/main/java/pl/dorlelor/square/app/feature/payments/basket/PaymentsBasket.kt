/*
 * Models the payments basket as waiting transfers grouped by product, each group holding its
 * display name, co-owner flag, balance and items.
 */
package pl.dorlelor.square.app.feature.payments.basket

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Being a data class, two baskets are equal when their group lists are equal.
 */
data class PaymentsBasket(
    val groupedPayments: List<PaymentBasketAccount>,
) : Placeholder {

    /**
     * isCoOwner and balance are nullable, so a group may lack them.
     */
    data class PaymentBasketAccount(
        val productId: String,
        val displayName: String,
        val isCoOwner: Boolean?,
        val balance: Money?,
        val payments: List<PaymentBasketItem>,
    )

    data class PaymentBasketItem(
        val model: WaitingTransfersListResponse.TransferWaiting,
        val category: TransactionCategory,
        val title: String,
        val recipientName: String,
        val transferAmount: Money,
        val remitterNrb: AccountNumber,
        val transferType: Transfer.Type,
        val transferMode: Transfer.Mode,
    )
}
