package pl.dorlelor.square.app.feature.finance.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.finance.repository.FinanceRepository

class GetFinancesUseCase(
    private val financesRepository: FinanceRepository
) : NoArgUseCase {
    /**
     * Always passes null as the only argument to getFinances.
     */
    override suspend fun execute() =
        financesRepository.getFinances(null)
}
