package pl.dorlelor.square.app.feature.dashboard.presentation

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.publish
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.dashboard.presentation.mapper.PhantomOfferMapper
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferCategory
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.ListItemModel

/**
 * The dashboard's offers: each time the dashboard attaches, its offer phantoms are fetched and
 * published to [offers]; a failed fetch publishes none. The offer repository serves no contextual
 * proposal, so [contextualProposal] keeps what the dashboard puts there.
 */
internal class ProposalsLoader(
    offerRepository: ProposalHubRepository,
    @Suppress("UNUSED_PARAMETER") contextualProposal: StateHolder<ContextualProposal?>,
    offers: StateHolder<List<ListItemModel>>,
    lifecycle: Lifecycle,
) {

    init {
        lifecycle.onStack.attach {
            launch {
                val phantoms = try {
                    offerRepository.fetchOffersByCategory(OfferCategory.DASHBOARD).items
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    SquareLogger.error("fetching phantoms on dashboard failed")
                    emptyList()
                }
                offers.publish(PhantomOfferMapper().mapPhantoms(phantoms))
            }
        }
    }
}
