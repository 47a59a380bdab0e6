package pl.dorlelor.square.app.screen.proposals

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.CardItem2
import pl.dorlelor.square.ui.widget.offer.OfferCardLoading
import pl.dorlelor.square.ui.widget.offer.OfferProposal

/**
 * Shared composable lambdas of the proposal hub tab: the loading placeholder and a single offer proposal item.
 */
object ProposalHubTabComposables {
    /**
     * Placeholder shown while offer proposals are still loading.
     */
    val skeleton: @Composable () -> Unit = {
        OfferCardLoading()
    }

    /**
     * The index is ignored, so each card depends only on its item.
     */
    val offerProposal: @Composable (index: Int, item: CardItem2) -> Unit = { _, item ->
        OfferProposal(offerProposal = item)
    }
}
