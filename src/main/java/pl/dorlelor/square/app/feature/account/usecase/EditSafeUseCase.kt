/*
 * Hands the params' account and amount to AccountRepository.transfer, which sends the amount as
 * the account's safe value in its balance currency, and returns the resulting AccountDetails.
 */
package pl.dorlelor.square.app.feature.account.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.repository.AccountRepository

class EditSafeUseCase(
    private val accountsRepository: AccountRepository,
) : ParamSuspendUseCase<EditSafeUseCaseParams, AccountDetails> {

    override suspend fun execute(param: EditSafeUseCaseParams) =
        accountsRepository.transfer(
            account = param.account,
            amount = param.money
        )
}
