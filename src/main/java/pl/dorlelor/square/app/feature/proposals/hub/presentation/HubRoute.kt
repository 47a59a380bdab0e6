/*
 * Lists the navigation targets of the proposal hub, each one an ActionItem. Routes that are data
 * classes compare by payload, so two routes built from the same proposal are equal.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal

sealed class HubRoute : ActionItem {

    object BackRoute : HubRoute()

    data class DialogRoute(val model: DialogPresentation) : HubRoute()

    /**
     * Unlike the three routes below, this one carries a ProposalHubItem rather than an
     * OfferProposal.
     */
    data class ExternalProposalRoute(val proposal: ProposalHubItem) : HubRoute()

    data class IncreaseInterestRateRoute(val proposal: OfferProposal) : HubRoute()

    data class WebsiteRoute(val proposal: OfferProposal) : HubRoute()

    data class DepositProposalRoute(val proposal: OfferProposal) : HubRoute()
}
