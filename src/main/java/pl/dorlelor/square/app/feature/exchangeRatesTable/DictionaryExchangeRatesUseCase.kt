package pl.dorlelor.square.app.feature.exchangeRatesTable

import pl.dorlelor.square.app.common.dictionary.domain.CurrencyRates
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository

class DictionaryExchangeRatesUseCase(
    private val dictionariesRepository: DictionaryRepository
) : NoArgUseCase<List<CurrencyRates>> {
    override suspend fun execute(): List<CurrencyRates> {
        // Returns the result of fetchBranches unchanged; an empty list gives an empty table.
        return dictionariesRepository.fetchBranches()
    }
}
