/*
 * Streams the current exchange rate for one request by polling the repository. Each pass quotes
 * the money, currency and direction, emits the result, and then waits for that result's own
 * updateRate before asking again. On a failure the whole flow is restarted once after a pause, and
 * a second failure reaches the collector.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.isActive
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRate
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRateRequest
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository

class CurrentRateUseCase(private val currencyExchangeRepository: CurrencyExchangeRepository) :
    ParamSupplierUseCase<CurrentCurrencyExchangeRateRequest, Flow<CurrentCurrencyExchangeRate>> {

    override fun get(input: CurrentCurrencyExchangeRateRequest): Flow<CurrentCurrencyExchangeRate> {
        return flow {
            while (true) {
                val currentCurrencyExchangeRate = currencyExchangeRepository.exchangeCurrency(
                    input.money,
                    input.currency,
                    input.direction
                )
                emit(currentCurrencyExchangeRate)
                delay(currentCurrencyExchangeRate.updateRate)
                if (!currentCoroutineContext().isActive) {
                    break
                }
            }
        }.retry(1) {
            delay(1000)
            true
        }
    }
}
