/*
 * Registers an exchange order by passing the request unchanged to the repository and returning its
 * response. execute only forwards to registerOrder, so the two entry points behave the same, and
 * neither adds checks or state.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderResponse
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository

class RegisterOrderUseCase(
    private val currencyExchangeRepository: CurrencyExchangeRepository,
) : ParamSuspendUseCase<RegisterOrderRequest, RegisterOrderResponse> {
    override suspend fun execute(params: RegisterOrderRequest) = registerOrder(params)

    suspend fun registerOrder(request: RegisterOrderRequest) = currencyExchangeRepository.registerOrder(request)
}
