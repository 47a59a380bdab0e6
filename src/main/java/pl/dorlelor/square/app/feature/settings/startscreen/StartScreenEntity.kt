package pl.dorlelor.square.app.feature.settings.startscreen

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem

/**
 * User actions on the start-screen settings screen.
 */
sealed class StartScreenEntity : ActionItem {
    object SkipEntity : StartScreenEntity()
    object ProceedEntity : StartScreenEntity()

    /**
     * Carries the proposal used to build the external presentation.
     */
    data class ExternalService(val proposal: ProposalHubItem) : StartScreenEntity()

    /** The open-account proposal of the no-account infotip, under the name the mapper gives it: it opens as an external service. */
    companion object {
        fun ProposalEntity(proposal: ProposalHubItem) = ExternalService(proposal)
    }
}
