/*
 * Supplies the injected result handler's outcome event bus without building or caching one; each
 * get call reads the handler's outcome property.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase

import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeResultHandler

class UnavailableStateUseCase(
    private val currencyExchangeUnavailableRepository: CurrencyExchangeResultHandler,
) : SupplierUseCase<EventBus> {
    override fun get(): EventBus = currencyExchangeUnavailableRepository.outcome
}
