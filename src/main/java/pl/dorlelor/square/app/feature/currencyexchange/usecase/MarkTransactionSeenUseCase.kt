/*
 * Marks a transaction as seen by id: it calls the repository's cancelOrder with that id and then
 * publishes a TransactionOpened event for it. The event follows only a cancelOrder call that
 * returned; a thrown error skips publishing.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase

import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository

class MarkTransactionSeenUseCase(
    private val currencyExchangeRepository: CurrencyExchangeRepository,
    private val eventRepository: EventBus,
) : ParamSuspendUseCase<String, Unit> {
    override suspend fun execute(params: String) {
        markTransactionSeen(params)
    }

    suspend fun markTransactionSeen(transactionId: String) {
        currencyExchangeRepository.cancelOrder(transactionId)
        eventRepository.publish(EventBusEvent.TransactionEvent.TransactionOpened(transactionId))
    }
}
