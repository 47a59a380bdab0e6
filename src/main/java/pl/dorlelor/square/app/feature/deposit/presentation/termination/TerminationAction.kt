/*
 * Lists the closed set of action items a termination offers: acting on an offer proposal, or a
 * plain dismiss.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.termination

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal

sealed class TerminationAction : ActionItem {

    class OfferProposalAction(val offer: OfferProposal) : TerminationAction()

    object Dismiss : TerminationAction()
}
