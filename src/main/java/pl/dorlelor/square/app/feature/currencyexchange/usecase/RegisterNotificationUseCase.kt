/*
 * Registers a notification by handing the request straight to the repository and returning its
 * response. execute and registerNotification are two entry points to the same call, so callers
 * through the use case interface and direct callers get the same behavior.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationResponse
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository

class RegisterNotificationUseCase(
    private val currencyExchangeRepository: CurrencyExchangeRepository,
) : ParamSuspendUseCase<RegisterNotificationRequest, RegisterNotificationResponse> {
    override suspend fun execute(params: RegisterNotificationRequest) = registerNotification(params)

    suspend fun registerNotification(request: RegisterNotificationRequest) =
        currencyExchangeRepository.registerNotification(request)
}
