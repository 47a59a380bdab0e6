/*
 * Fetches the exchange limits through the repository's fetchLimits and returns them, typed as
 * TransactionExchangeOrders, unchanged; the use case holds no state and adds no arguments.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeOrders
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository

class LoadExchangeSettingsUseCase(
    private val currencyExchangeRepository: CurrencyExchangeRepository,
) : NoArgUseCase<TransactionExchangeOrders> {
    override suspend fun execute(): TransactionExchangeOrders = currencyExchangeRepository.fetchLimits()
}
