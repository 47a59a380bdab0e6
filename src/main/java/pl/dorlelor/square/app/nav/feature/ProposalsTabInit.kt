/*
 * Fills the proposals tab's stack by opening proposals with the user session's hub presenter,
 * passing false as the second argument.
 */
package pl.dorlelor.square.app.nav.feature

import pl.dorlelor.square.app.screen.proposals.openProposals
import pl.dorlelor.square.ui.nav.RenderStack

object ProposalsTabInit : (RenderStack) -> Unit {
    override fun invoke(renderStack: RenderStack) {
        renderStack.openProposals(
            renderStack.requireFeature(UserFeature::class).userSession.proposalsHubPresenter,
            false
        )
    }
}
