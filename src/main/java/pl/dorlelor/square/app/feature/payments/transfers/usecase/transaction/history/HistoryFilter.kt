/*
 * Describes which history to request as a sealed set of filters, each carrying the product whose
 * code becomes the history key plus an integer type passed straight to the repository. The
 * companion factories fix that type for each kind, and TransactionHistoryFetchUseCase covers every
 * subclass in an exhaustive when, so a new subclass must get a branch there as well.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history

import pl.dorlelor.square.app.common.domain.InstallmentDetails
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails

sealed class HistoryFilter(val type: Int) {
    companion object {
        /**
         * The default filter uses type 10, the installment filter 5, and the account, card, credit
         * card and credit filters 3.
         */
        fun defaultFilter() = DefaultFilter(10)

        fun accountFilter(account: Account) =
            AccountFilter(account, 3)

        fun cardFilter(card: Card) = CardFilter(card, 3)

        fun creditCardFilter(contract: CreditCardContract) =
            CreditCardFilter(contract, 3)

        fun creditFilter(credit: CreditDetails) =
            CreditFilter(credit, 3)

        fun installmentFilter(installmentDetails: InstallmentDetails) =
            InstallmentFilter(installmentDetails, 5)
    }

    class DefaultFilter(type: Int) : HistoryFilter(type)

    class AccountFilter(
        val account: Account,
        type: Int
    ) : HistoryFilter(type)

    class CardFilter(
        val card: Card,
        type: Int
    ) : HistoryFilter(type)

    class CreditCardFilter(
        val contract: CreditCardContract,
        type: Int
    ) : HistoryFilter(type)

    class CreditFilter(
        val credit: CreditDetails,
        type: Int
    ) : HistoryFilter(type)

    class InstallmentFilter(
        val installmentDetails: InstallmentDetails,
        type: Int
    ) : HistoryFilter(type)
}
