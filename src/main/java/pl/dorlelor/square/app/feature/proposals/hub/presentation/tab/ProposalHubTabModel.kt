/*
 * Combines one hub tab's offer and proposal sections, a scroll flag and a test tag; Header pairs
 * button text with an action.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation.tab

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

data class ProposalHubTabModel(
    val offerSection: OfferSectionModel,
    val proposalSection: ProposalSectionModel,
    val scrollToProposalTabsSection: Boolean,
    val testTag: String
) {
    class Header(
        val buttonText: RichText,
        val textAction: TextAction
    )
}
