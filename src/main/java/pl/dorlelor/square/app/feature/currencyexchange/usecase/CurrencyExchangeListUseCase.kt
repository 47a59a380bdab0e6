/*
 * Polls the repository for the currency exchange list and exposes it as a cold flow. Each
 * collection fetches the settings, emits them, waits for their nextCallTime and then repeats until
 * the collecting coroutine is cancelled.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeList
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository

class CurrencyExchangeListUseCase(
    private val currencyExchangeRepository: CurrencyExchangeRepository,
) : SupplierUseCase<Flow<CurrencyExchangeList>> {
    override fun get(): Flow<CurrencyExchangeList> {
        return flow {
            while (true) {
                currencyExchangeRepository.fetchSettings().also { currencies ->
                    emit(currencies)
                    // The wait comes from each fetched value, so every response sets the next
                    // polling interval. Because delay is cancellable, cancellation also ends the
                    // loop here.
                    delay(currencies.nextCallTime)
                }
                if (!currentCoroutineContext().isActive) {
                    break
                }
            }
        }
    }
}
