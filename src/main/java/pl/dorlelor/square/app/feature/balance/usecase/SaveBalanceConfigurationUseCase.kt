/*
 * Saves a balance configuration request through the repository, with no validation or
 * transformation in between.
 */
package pl.dorlelor.square.app.feature.balance.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.balance.SaveBalanceConfigurationRequest
import pl.dorlelor.square.app.feature.balance.repository.BalanceRepository

class SaveBalanceConfigurationUseCase(
    private val balanceRepository: BalanceRepository,
) : ParamSuspendUseCase<SaveBalanceConfigurationRequest, Unit> {
    /**
     * execute only delegates to saveConfiguration. Callers may use either the generic use-case
     * entry point or the named method with the same result.
     */
    override suspend fun execute(param: SaveBalanceConfigurationRequest) = saveConfiguration(param)

    suspend fun saveConfiguration(request: SaveBalanceConfigurationRequest) =
        balanceRepository.saveConfiguration(request)
}
