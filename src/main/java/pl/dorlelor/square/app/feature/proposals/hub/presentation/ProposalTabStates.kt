package pl.dorlelor.square.app.feature.proposals.hub.presentation

import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection

/**
 * The state under the names its callers give the preselected section and the selection flag.
 */
fun ProposalTabState(
    selectedSection: OfferSection.Type? = null,
    selected: Boolean? = null,
    initialTab: OfferSection.Type? = null,
    activeTab: OfferSection.Type? = null,
    savingGoalsEnabled: Boolean? = null,
    creditType: Boolean? = null,
): ProposalTabState = ProposalTabState(
    requireNotNull(selectedSection ?: initialTab ?: activeTab),
    selected ?: savingGoalsEnabled ?: creditType ?: false,
)
