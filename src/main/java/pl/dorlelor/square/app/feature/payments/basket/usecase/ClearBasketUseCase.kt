/*
 * Calls the waiting-transfer repository's fetchWaitingTransferCount and returns Unit, so whatever
 * that call yields is dropped.
 */
package pl.dorlelor.square.app.feature.payments.basket.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.payments.transfers.repository.WaitingTransferRepository2

class ClearBasketUseCase(
    private val paymentsBasketRepository: WaitingTransferRepository2
) : NoArgUseCase<Unit> {

    override suspend fun execute() {
        paymentsBasketRepository.fetchWaitingTransferCount()
    }
}
