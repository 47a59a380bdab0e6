/*
 * Fetches the finance data from the finance repository through a call that takes no arguments.
 */
package pl.dorlelor.square.app.feature.finance.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.finance.domain.Finances
import pl.dorlelor.square.app.feature.finance.repository.FinanceRepository

class GetFinancesUseCase(
    private val financesRepository: FinanceRepository
) : NoArgUseCase<Finances> {
    /**
     * Always passes null as the only argument to updateSetting.
     */
    override suspend fun execute() =
        financesRepository.updateSetting(null) as Finances
}
