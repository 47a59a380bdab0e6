/*
 * Emits each exception given to onError on one event bus, which outcome returns to listeners.
 */
package pl.dorlelor.square.app.feature.currencyexchange.repository

import pl.dorlelor.square.app.common.domain.EventBus

class CurrencyExchangeRepositoryImpl2: CurrencyExchangeResultHandler {
    private val errors = EventBus()

    override val outcome: EventBus
        get() = errors

    override fun onError(exception: Exception) {
        errors.emit(exception)
    }
}
