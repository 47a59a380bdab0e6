/*
 * Supplies the rows for the exchange-rate table by fetching currencies from the dictionary
 * repository and unwrapping their list. The cast to CurrenciesRatesModel throws ClassCastException
 * if the repository returns another type.
 */
package pl.dorlelor.square.app.feature.exchangeRatesTable

import pl.dorlelor.square.app.common.dictionary.domain.CurrenciesRatesModel
import pl.dorlelor.square.app.common.dictionary.domain.CurrencyRates
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository

class DictionaryExchangeRatesUseCase(
    private val dictionariesRepository: DictionaryRepository
) : NoArgUseCase<List<CurrencyRates>> {
    override suspend fun execute(): List<CurrencyRates> {
        // Returns the currencies of fetchCurrencies unchanged; an empty list gives an empty table.
        return (dictionariesRepository.fetchCurrencies() as CurrenciesRatesModel).currencies
    }
}
