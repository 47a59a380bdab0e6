package pl.dorlelor.square.app.feature.card.presentation.repayment.automatic

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal

/**
 * User actions on the automatic repayment screen. OpenProposalAction carries the offer that was chosen.
 */
internal sealed class AutomaticRepaymentAction : ActionItem {
    object RetryAction : AutomaticRepaymentAction()
    object CloseAction : AutomaticRepaymentAction()
    object DismissAction : AutomaticRepaymentAction()
    data class OpenProposalAction(val offer: OfferProposal) : AutomaticRepaymentAction()
}
