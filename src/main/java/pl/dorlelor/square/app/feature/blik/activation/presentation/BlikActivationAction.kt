/*
 * Actions of the BLIK activation flow: idle, a request to create an account for a given offer
 * proposal, and dismissal.
 */
package pl.dorlelor.square.app.feature.blik.activation.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal

internal sealed class BlikActivationAction : ActionItem {

    object Idle : BlikActivationAction()
    data class CreateAccount(val offer: OfferProposal) : BlikActivationAction()
    object DismissedAction : BlikActivationAction()
}
