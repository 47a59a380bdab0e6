/*
 * Exposes the repository's waiting-transfer list as a no-argument use case, with no caching,
 * mapping or error handling of its own.
 */
package pl.dorlelor.square.app.feature.payments.basket.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.payments.transfers.repository.WaitingTransferRepository2

/**
 * Each execute call goes to the repository anew.
 */
class LoadBasketUseCase(
    private val paymentsBasketRepository: WaitingTransferRepository2
) : NoArgUseCase<WaitingTransfersListResponse> {
    /**
     * The basket's waiting transfers; repository exceptions propagate unchanged.
     */
    override suspend fun execute() = paymentsBasketRepository.fetchWaitingTransfers()
}
