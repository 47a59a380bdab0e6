/*
 * Saves a special offer through the proposal hub repository as a suspending use case that takes
 * the offer as its parameter.
 */
package pl.dorlelor.square.app.feature.bouncer.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.bouncer.SpecialOffer
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository

class SpecialOfferUseCase(
    private val offerRepository: ProposalHubRepository
) : ParamSuspendUseCase<SpecialOffer, Result<Unit>> {

    /**
     * runCatching turns any exception thrown while saving into Result.failure instead of letting
     * it propagate.
     */
    override suspend fun execute(param: SpecialOffer) = runCatching {
        offerRepository.saveSpecialOffer(param)
    }
}
