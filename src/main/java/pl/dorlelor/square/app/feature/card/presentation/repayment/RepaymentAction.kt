package pl.dorlelor.square.app.feature.card.presentation.repayment

import pl.dorlelor.square.app.feature.card.domain.CreditCardContract

/**
 * Sealed, so a `when` over these actions must handle both subclasses.
 */
sealed class RepaymentAction {

    class OfferAction(val id: String) : RepaymentAction()
    class ContractAction(val model: CreditCardContract) : RepaymentAction()
}
