/*
 * Runs the repository's fetchWaitingTransfer call for an item id, then posts a PaymentStarted
 * event carrying that same id on the event bus.
 */
package pl.dorlelor.square.app.feature.payments.basket.usecase

import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.payments.transfers.repository.WaitingTransferRepository2

class RemoveBasketItemUseCase(
    private val paymentsBasketRepository: WaitingTransferRepository2,
    private val eventRepository: EventBus
) : ParamSuspendUseCase<String, Unit> {

    override suspend fun execute(param: String) {
        removeItem(param)
    }

    suspend fun removeItem(itemId: String) {
        // Runs before posting, so if this call throws, no event is sent.
        paymentsBasketRepository.fetchWaitingTransfer(itemId)
        eventRepository.post(EventBusEvent.PaymentEvent.PaymentStarted(itemId))
    }
}
