/*
 * Changes only the savings goal date through AccountRepository.updateDetails, which sends the date
 * as ISO-8601 text with the current or NONE frequency, and returns the updated AccountDetails.
 */
package pl.dorlelor.square.app.feature.account.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.repository.AccountRepository

class UpdateSavingsGoalDateUseCase(
    private val accountsRepository: AccountRepository
) : ParamSuspendUseCase<EditSavingGoalDateUseCaseParams, AccountDetails> {

    override suspend fun execute(param: EditSavingGoalDateUseCaseParams) =
        accountsRepository.updateDetails(
            account = param.account,
            date = param.date
        )
}
