package pl.dorlelor.square.app.feature.card.presentation.repayment

import pl.dorlelor.square.app.feature.card.domain.CreditCardContract

/**
 * Sealed, so a `when` over these actions must handle both subclasses.
 */
sealed class RepaymentAction {

    class OfferAction(val id: String) : RepaymentAction()
    class ContractAction(val model: CreditCardContract) : RepaymentAction()

    /** The source under the name the authorization result mapper builds it by: the card whose contract is repaid. */
    companion object {
        fun Card(cardId: String): RepaymentAction = OfferAction(cardId)
    }
}

/** Where a repayment screen takes its contract from, under the name the authorization result mapper uses. */
typealias RepaymentSource = RepaymentAction
