package pl.dorlelor.square.app.feature.external

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.finance.usecase.GetOfferProposalUseCase
import pl.dorlelor.square.app.feature.finance.usecase.GetOfferProposalUseCaseParams
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType

/**
 * The proposal [ExternalUrlResolver] opens for an offer tab: the first one the tab lists. Throws
 * NoSuchElementException when the tab lists none.
 */
class GetSingleOfferProposalUseCase(
    private val getOfferProposalUseCase: GetOfferProposalUseCase,
) : ParamSuspendUseCase<GetOfferProposalUseCaseParams, OfferProposal> {

    override suspend fun execute(params: GetOfferProposalUseCaseParams): OfferProposal =
        getOfferProposalUseCase.getOfferProposal(params).first() as OfferProposal
}

/**
 * The currency account proposal for a currency: the tab of that currency in the CURRENCY_ACCOUNTS
 * offer. Only CHF, EUR, GBP and USD have such a tab; any other currency throws.
 */
class GetAccountOfferProposalUseCase(
    private val getOfferProposalUseCase: ParamSuspendUseCase<GetOfferProposalUseCaseParams, OfferProposal>,
) : ParamSuspendUseCase<Currency, OfferProposal> {

    override suspend fun execute(params: Currency): OfferProposal = getOfferProposalUseCase.execute(
        GetOfferProposalUseCaseParams(
            offer = OfferType.CURRENCY_ACCOUNTS,
            tab = when (params.code) {
                Currency.chf.code -> OfferTabType.CURRENCY_ACCOUNT_CHF
                Currency.eur.code -> OfferTabType.CURRENCY_ACCOUNT_EUR
                Currency.gbp.code -> OfferTabType.CURRENCY_ACCOUNT_GBP
                Currency.usd.code -> OfferTabType.CURRENCY_ACCOUNT_USD
                else -> error("No currency account offer for ${params.code}")
            },
        )
    )
}
