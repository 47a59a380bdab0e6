/*
 * Fetches exchange rates with no arguments and returns the repository's result, typed as
 * TransactionExchangeNotifications, unchanged; failures from fetchRates reach the caller as they
 * are.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeNotifications
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository

class LoadExchangeRatesUseCase(
    private val currencyExchangeRepository: CurrencyExchangeRepository,
) : NoArgUseCase<TransactionExchangeNotifications> {
    override suspend fun execute(): TransactionExchangeNotifications = currencyExchangeRepository.fetchRates()
}
