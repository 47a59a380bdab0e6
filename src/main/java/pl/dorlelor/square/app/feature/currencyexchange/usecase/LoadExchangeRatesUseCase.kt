package pl.dorlelor.square.app.feature.currencyexchange.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository

class LoadExchangeRatesUseCase(
    private val currencyExchangeRepository: CurrencyExchangeRepository,
) : NoArgUseCase<List<Rate>> {
    /**
     * Returns the repository's rate list as is, with no sorting or filtering.
     */
    override suspend fun execute(): List<Rate> = currencyExchangeRepository.fetchRates()
}
