/*
 * Updates a registered notification for a transaction: the params' transactionId and model go to
 * the repository's updateNotification, and its RegisterNotificationResponse is returned. execute
 * only forwards to updateNotification, so callers through the interface and direct callers reach
 * the same repository call.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationResponse
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository

class UpdateNotificationUseCase(
    private val currencyExchangeRepository: CurrencyExchangeRepository,
) : ParamSuspendUseCase<CurrencyExchangeUpdateNotificationUseCaseParams, RegisterNotificationResponse> {

    override suspend fun execute(params: CurrencyExchangeUpdateNotificationUseCaseParams) = updateNotification(params)

    suspend fun updateNotification(
        params: CurrencyExchangeUpdateNotificationUseCaseParams
    ) = currencyExchangeRepository.updateNotification(
        transactionId = params.transactionId,
        model = params.model,
    )
}
