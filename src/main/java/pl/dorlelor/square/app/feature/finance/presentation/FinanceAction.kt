/*
 * Defines the closed set of user actions for the finance screen as a sealed hierarchy of
 * ActionItem. Actions without arguments are singletons. Each action that targets a product, offer
 * or insurance carries it as a data-class field, so two actions with equal payloads compare equal.
 */
package pl.dorlelor.square.app.feature.finance.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.feature.finance.domain.Finances.CreditCardProduct
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferPhantom
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

sealed class FinanceAction : ActionItem {

    /**
     * Singleton objects share one instance and hold no state, so these four actions can be matched
     * by identity.
     */
    object HomeAction: FinanceAction()

    object CloseAction: FinanceAction()

    object BackAction: FinanceAction()

    object ReloadAction: FinanceAction()

    data class InsuranceDetailsAction(
        val insurance: Insurance
    ) : FinanceAction()

    /**
     * Deposit and account lists take the same AccountHolder type, so only the subclass tells which
     * list was asked for.
     */
    data class DepositListAction(
        val product: AccountHolder
    ) : FinanceAction()

    data class AccountListAction(
        val product: AccountHolder
    ) : FinanceAction()

    data class CreditCardListAction(
        val card: CreditCardProduct
    ) : FinanceAction()

    /**
     * Debit cards and credits carry a plain IdentifiablePlaceholder, whereas credit cards need a
     * CreditCardProduct.
     */
    data class DebitCardListAction(
        val card: IdentifiablePlaceholder
    ) : FinanceAction()

    data class CreditListAction(
        val credit: IdentifiablePlaceholder
    ) : FinanceAction()

    data class PhantomOfferAction(
        val phantom: OfferPhantom.Phantom
    ) : FinanceAction()

    data class OrderNewProductAction(
        val offerType: OfferSection.Type
    ) : FinanceAction()
}
