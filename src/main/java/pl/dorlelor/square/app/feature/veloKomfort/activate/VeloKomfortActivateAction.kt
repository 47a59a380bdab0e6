/*
 * The single interaction the activation screen emits: opening with the chosen proposal, which the
 * presenter maps to a presentation.
 */
package pl.dorlelor.square.app.feature.veloKomfort.activate

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem

sealed class VeloKomfortActivateAction : ActionItem {
    data class OpenVeloKomfort(val proposal: ProposalHubItem) : VeloKomfortActivateAction()
}
