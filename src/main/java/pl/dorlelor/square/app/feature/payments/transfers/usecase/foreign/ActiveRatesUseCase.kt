/*
 * Loads the currency rates dictionary and returns a new model in which both the full and popular
 * currency lists keep only entries flagged for currency transfers.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.foreign

import pl.dorlelor.square.app.common.dictionary.domain.CurrenciesRatesModel
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository

class ActiveRatesUseCase(private val dictionariesRepository: DictionaryRepository) : NoArgUseCase<CurrenciesRatesModel> {

    override suspend fun execute(): CurrenciesRatesModel {
        val currenciesRates = dictionariesRepository.fetchCurrencies() as CurrenciesRatesModel
        // Both filters keep the original order, so either list may come back empty if no entry is
        // flagged.
        return CurrenciesRatesModel(
            currencies = currenciesRates.currencies.filter { it.isForCurrencyTransfer },
            popularCurrencies = currenciesRates.popularCurrencies.filter { it.isForCurrencyTransfer },
        )
    }
}
