package pl.dorlelor.square.app.feature.card.presentation.repayment.automatic

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal

/**
 * User actions on the automatic repayment screen. OpenProposal carries the offer that was chosen.
 */
internal sealed class AutomaticRepaymentAction : ActionItem {
    object RetryAction : AutomaticRepaymentAction()
    object CloseAction : AutomaticRepaymentAction()
    object DismissAction : AutomaticRepaymentAction()
    data class OpenProposal(val offer: OfferProposal) : AutomaticRepaymentAction()
}
