/*
 * Registers a currency exchange transaction by passing the request straight to the repository and
 * returning its response. invoke only delegates to the private helper, with no validation or
 * mapping in between, so any exception from the repository reaches the caller unchanged.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionResponse
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository

class RegisterTransactionUseCase(
    private val currencyExchangeRepository: CurrencyExchangeRepository,
) : ParamSuspendUseCase<RegisterTransactionRequest, RegisterTransactionResponse> {
    override suspend operator fun invoke(input: RegisterTransactionRequest) =
        registerTransaction(input)

    private suspend fun registerTransaction(registerTransactionRequest: RegisterTransactionRequest) =
        currencyExchangeRepository.registerTransaction(registerTransactionRequest)
}
