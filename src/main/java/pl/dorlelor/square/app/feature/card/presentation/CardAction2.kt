/*
 * Defines the closed set of user actions that card screens emit, each one an ActionItem. Actions
 * that carry a payload are data classes, so two actions with equal payloads compare equal; actions
 * without a payload are singleton objects compared by identity. Because the class is sealed, a
 * when over CardAction2 can cover every case without an else branch, and adding a subtype makes
 * each such exhaustive when fail to compile until it handles the new case.
 */
package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

sealed class CardAction2 : ActionItem {

    data class ActivateCard(val card: Card) : CardAction2()
    data class UnlockCard(val card: Card) : CardAction2()
    data class ApplyProposal(val proposal: ProposalHubItem) : CardAction2()
    data class AccountList(val product: ProductItem) : CardAction2()

    /**
     * These two narrow the payload to one card subtype, so the compiler rejects, for example, a
     * debit card passed to SwitchToCreditCard.
     */
    data class SwitchToCreditCard(val card: Card.CreditCard) : CardAction2()
    data class ManageMulticurrency(val card: Card.DebitCard) : CardAction2()

    data class Transfer(val contract: CreditCardContract) : CardAction2()

    data class AttachAccountToMulticurrencyCard(val card: Card.DebitCard) : CardAction2()
    data class ChangeLimits(val card: Card) : CardAction2()
    data class ChangePin(val card: Card) : CardAction2()

    /**
     * These objects carry no data, so any card or contract they act on must come from the handling
     * side's own state.
     */
    object Done : CardAction2()
    object Cancel : CardAction2()
    object Close : CardAction2()
    object Refresh : CardAction2()

    object Dismiss : CardAction2()
    object Retry : CardAction2()
    object Help : CardAction2()
    object Back : CardAction2()

    /**
     * Takes a BaseProduct rather than a Card, unlike the card actions above.
     */
    data class TopUp(val product: BaseProduct) : CardAction2()
    data class Repayment(val contract: CreditCardContract) : CardAction2()
    data class AutomaticRepayment(val contract: CreditCardContract) : CardAction2()

    data class InstallmentList(val contract: CreditCardContract) : CardAction2()
    data class FeesAndStatements(val contract: CreditCardContract) : CardAction2()

    data class InsuranceDetails(val insuranceId: String) : CardAction2()

    data class CopyAccountNumber(val accountNumber: AccountNumber) : CardAction2()

    /** The card picked for a loyalty agreement; the handler hands it to its callback. */
    data class SelectCardForAgreement(val item: IdentifiablePlaceholder) : CardAction2()

    /** Sets the card as the default product, or clears it when it is the default. */
    object ToggleDefaultCard : CardAction2()
}
