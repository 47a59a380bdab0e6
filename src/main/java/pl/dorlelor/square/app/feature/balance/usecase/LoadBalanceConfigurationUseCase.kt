/*
 * Loads the balance configuration through the injected repository and returns the response
 * unchanged. It takes no argument and adds no caching or error handling.
 */
package pl.dorlelor.square.app.feature.balance.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.balance.BalanceConfigurationResponse
import pl.dorlelor.square.app.feature.balance.repository.BalanceRepository

class LoadBalanceConfigurationUseCase(
    private val balanceRepository: BalanceRepository,
) : NoArgUseCase<BalanceConfigurationResponse> {
    override suspend fun execute(): BalanceConfigurationResponse =
        balanceRepository.getBalanceConfiguration()
}
