/*
 * Turns a ResolveTarget into an external URL response, returned as a Result wrapping
 * ExternalServiceUseCaseResult. A TargetTypeTarget is first resolved to a virtual card offer
 * proposal, and that proposal's id is sent to the repository. Any other target is reduced to a
 * PathTarget before its path is fetched: a PathTarget is used as is, and a CurrencyTarget uses the
 * id of the account offer proposal for its currency. Exceptions from the use cases, the
 * repository, the casts or error() end up as a failed Result rather than being thrown.
 */
package pl.dorlelor.square.app.feature.external

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.external.domain.ExternalServiceUseCaseResult
import pl.dorlelor.square.app.feature.external.domain.ResolveResponse
import pl.dorlelor.square.app.feature.external.domain.ResolveTarget
import pl.dorlelor.square.app.feature.external.repository.ExternalUrlRepository
import pl.dorlelor.square.app.feature.finance.usecase.GetOfferProposalUseCaseParams
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType

class ExternalUrlResolver(
    private val urlsRepository: ExternalUrlRepository,
    private val getAccountOfferProposalUseCase: ParamSuspendUseCase<Currency, OfferProposal>,
    private val getOfferProposalUseCase: ParamSuspendUseCase<GetOfferProposalUseCaseParams, OfferProposal>,
) : ParamSuspendUseCase<ResolveTarget, Result<ExternalServiceUseCaseResult>> {

    override suspend fun execute(param: ResolveTarget) = param.resolveUrl()

    /**
     * runCatching turns any exception thrown inside the when into Result.failure, so execute does
     * not throw for a target it cannot resolve.
     */
    private suspend fun ResolveTarget.resolveUrl(): Result<ExternalServiceUseCaseResult> = runCatching {
        when (this) {
            is ResolveTarget.TargetTypeTarget -> {
                val proposal = virtualCardProposal(targetType = targetType)
                // The cast throws ClassCastException if fetchUrl returns any other type, and
                // runCatching reports that as a failure.
                val externalJourneyUrl = urlsRepository.fetchUrl(proposal.id) as ResolveResponse
                // Only this branch attaches the proposal as offer; the path branch leaves offer at
                // its default.
                ExternalServiceUseCaseResult(
                    response = externalJourneyUrl,
                    offer = proposal,
                )
            }

            else -> {
                val providedPath = resolvePath()
                val externalJourneyUrl = urlsRepository.fetchUrl(providedPath.path) as ResolveResponse
                ExternalServiceUseCaseResult(
                    response = externalJourneyUrl,
                )
            }
        }
    }

    /**
     * The tab depends on the target type: AppTargetType asks for VIRTUAL_CREDIT_CARD and
     * WebTargetType for VIRTUAL_DEBIT_CARD. The when has no else, so any new TargetType needs a
     * branch here before this compiles.
     */
    private suspend fun virtualCardProposal(targetType: ResolveTarget.TargetType) =
        getOfferProposalUseCase.execute(
        GetOfferProposalUseCaseParams(
            offer = OfferType.VIRTUAL_CARD,
            tab = when (targetType) {
                ResolveTarget.TargetType.AppTargetType -> OfferTabType.VIRTUAL_CREDIT_CARD
                ResolveTarget.TargetType.WebTargetType -> OfferTabType.VIRTUAL_DEBIT_CARD
            },
        )
    )

    /**
     * resolveUrl handles TargetTypeTarget before calling this, so it never reaches here. Any
     * subtype other than PathTarget or CurrencyTarget hits error(), which throws
     * IllegalStateException and becomes a failed Result upstream.
     */
    private suspend fun ResolveTarget.resolvePath(): ResolveTarget.PathTarget {
        return when (this) {
            is ResolveTarget.PathTarget -> this
            is ResolveTarget.CurrencyTarget -> {
                val proposal = getAccountOfferProposalUseCase.execute(this.currency)
                ResolveTarget.PathTarget(path = proposal.id)
            }
            else -> error("Cannot generate path for input: $this")
        }
    }
}
