/*
 * Loads one proposal section by passing the given ProposalStatus2 straight to the repository's
 * fetchOfferSection and returning its ProposalList unchanged.
 */
package pl.dorlelor.square.app.feature.proposals.hub.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.proposals.hub.ProposalStatus2
import pl.dorlelor.square.app.feature.proposals.hub.ProposalList
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository

class OfferActionUseCase(
    private val offerRepository: ProposalHubRepository
) : ParamSuspendUseCase<ProposalStatus2, ProposalList> {

    /**
     * execute and loadOffers give the same result, so callers may use either.
     */
    override suspend fun execute(param: ProposalStatus2) = loadOffers(param)

    suspend fun loadOffers(section: ProposalStatus2) =
        offerRepository.fetchOfferSection(section)
}
