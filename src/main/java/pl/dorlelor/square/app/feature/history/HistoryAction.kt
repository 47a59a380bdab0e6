/*
 * Defines a sealed ActionItem family whose only case, OpenProposal, carries the OfferProposal to
 * open.
 */
package pl.dorlelor.square.app.feature.history

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal

sealed class HistoryAction : ActionItem {
    data class OpenProposal(val proposal: OfferProposal) : HistoryAction()
}
