/*
 * Gathers the proposals for one offer from the proposal hub repository. It narrows them to one tab
 * and, if given, to one section type, then merges them without duplicates.
 */
package pl.dorlelor.square.app.feature.finance.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository

class GetOfferProposalUseCase(
    private val offerRepository: ProposalHubRepository
) : ParamSuspendUseCase<Any?, List<Any?>> {

    /**
     * Params must be GetOfferProposalUseCaseParams, or the cast throws ClassCastException.
     */
    override suspend fun execute(params: Any?) =
        getOfferProposal(params as GetOfferProposalUseCaseParams)

    suspend fun getOfferProposal(params: GetOfferProposalUseCaseParams): List<Any?> {
        val offerProposalsMap = offerRepository.countOffers(params.offer)
        return offerProposalsMap
            .tabs
            .first { tab -> tab.type == params.tab }
            .sections
            .run {
                // A null section keeps every section of the tab.
                if (params.section != null) {
                    this.filter { section -> section.type == params.section }
                } else {
                    this
                }
            }
            .flatMap { section -> section.proposals }
            .distinct()
    }
}
