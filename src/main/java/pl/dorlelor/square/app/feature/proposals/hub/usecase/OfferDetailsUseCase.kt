/*
 * Loads offer details for a tab type and reorders the saving proposals before returning them. The
 * countOffers result is copied with rebuilt tabs. Only BANK_PRODUCTS tabs change, and within them
 * only SAVING sections, while every other tab and section is kept as fetched. The fetched object
 * is never mutated, because each level is rebuilt with copy.
 */
package pl.dorlelor.square.app.feature.proposals.hub.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferDetails
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository

class OfferDetailsUseCase(
    private val offerRepository: ProposalHubRepository
) : ParamSuspendUseCase<OfferType, OfferDetails> {

    override suspend fun execute(param: OfferType) = loadOffers(param)

    /**
     * The sort runs on every load, so callers always receive the reordered copy.
     */
    suspend fun loadOffers(tab: OfferType) = offerRepository.countOffers(tab).sortSavingProposals()

    private fun OfferDetails.sortSavingProposals(): OfferDetails {
        val sortedTabs = tabs.map { tab ->
            when (tab.type) {
                OfferTabType.BANK_PRODUCTS -> {
                    val sections = tab.sections.map { section ->
                        when (section.type) {
                            OfferSection.Type.SAVING -> {
                                // Proposals with a value go first, ordered by it; the rest keep their order
                                val (complete, others) = section.proposals.partition { it.type?.order != null }
                                // sortedWith is stable, so proposals with equal order keep their
                                // fetched sequence. For example, orders 3, null, 1, 3 come out as
                                // 1, 3, 3, null, with the two 3s in their original order.
                                val sorted = complete.sortedWith(ProposalPriorityComparator()) + others
                                section.copy(proposals = sorted)
                            }
                            else -> section
                        }
                    }
                    tab.copy(sections = sections)
                }
                else -> tab
            }
        }
        return copy(tabs = sortedTabs)
    }

    /**
     * Orders by type?.order, and the partition above ensures that key is non-null for every
     * element sorted here.
     */
    private class ProposalPriorityComparator : Comparator<OfferProposal> by (compareBy<OfferProposal> {
        it.type?.order
    })
}
