/*
 * Loads the currency exchange offer for one currency. It counts offers of the currency exchange
 * type, picks the tab whose type matches the currency, and returns the first proposal of that
 * tab's first section. The currency-to-tab mapping sits in a companion object, so it can be called
 * without an instance.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository

class CurrencyOfferUseCase(private val offerRepository: ProposalHubRepository) :
    ParamSuspendUseCase<Currency, Any> {
    override suspend operator fun invoke(currency: Currency) = loadCurrencyOffer(currency)

    abstract class OfferTabTypes {
        companion object {
            /**
             * Matches on the name, so a null currency or any name other than the five listed
             * yields null.
             */
            fun resolveTabType(currency: Currency?): OfferTabType? {
                return when (currency?.name) {
                    Currency.chf.name -> OfferTabType.CURRENCY_EXCHANGE_ROR_CHF
                    Currency.eur.name -> OfferTabType.CURRENCY_EXCHANGE_ROR_EUR
                    Currency.gbp.name -> OfferTabType.CURRENCY_EXCHANGE_ROR_GBP
                    Currency.usd.name -> OfferTabType.CURRENCY_EXCHANGE_ROR_USD
                    Currency.pln.name -> OfferTabType.CURRENCY_EXCHANGE_ROR_PLN
                    else -> null
                }
            }
        }
    }

    private suspend fun loadCurrencyOffer(currency: Currency): Any {
        val offers = offerRepository.countOffers(OfferType.CURRENCY_EXCHANGE)
        // Each first call throws if nothing is there: no tab with the resolved type, no section,
        // or no proposal in the first section.
        return offers.tabs.first { it.type == OfferTabTypes.resolveTabType(currency) }
            .sections.first().proposals.first()
    }
}
