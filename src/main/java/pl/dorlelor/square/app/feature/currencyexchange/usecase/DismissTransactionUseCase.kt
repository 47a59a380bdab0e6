/*
 * Dismisses a transaction by id: it asks the repository to cancel the order, then publishes a
 * TransactionRetried event for the same id. The event is sent only after cancelOrder returns; if
 * that call throws, nothing is published.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase

import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository

class DismissTransactionUseCase(
    private val currencyExchangeRepository: CurrencyExchangeRepository,
    private val eventRepository: EventBus,
) : ParamSuspendUseCase<String, Unit> {
    override suspend fun execute(params: String) {
        dismissTransaction(params)
    }

    suspend fun dismissTransaction(transactionId: String) {
        currencyExchangeRepository.cancelOrder(transactionId)
        eventRepository.publish(EventBusEvent.TransactionEvent.TransactionRetried(transactionId))
    }
}
