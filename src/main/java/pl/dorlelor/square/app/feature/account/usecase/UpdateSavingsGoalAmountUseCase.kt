/*
 * Changes only the savings goal amount of an account through AccountRepository.updateBalance,
 * which keeps the goal's current frequency or NONE, and returns the updated AccountDetails.
 */
package pl.dorlelor.square.app.feature.account.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.repository.AccountRepository

class UpdateSavingsGoalAmountUseCase(
    private val accountsRepository: AccountRepository
) : ParamSuspendUseCase<UpdateSavingsGoalAmountUseCaseParams, AccountDetails> {

    override suspend fun execute(param: UpdateSavingsGoalAmountUseCaseParams) =
        accountsRepository.updateBalance(
            account = param.account,
            amount = param.amount
        )
}
