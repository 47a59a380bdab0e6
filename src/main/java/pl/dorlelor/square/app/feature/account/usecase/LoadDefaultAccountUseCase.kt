/*
 * Loads accounts with onlyDefault set to true. When the response has a selected account, it pushes
 * that account into the shared state flow that DefaultProductHolderFlowUseCase exposes, then
 * returns the whole response.
 */
package pl.dorlelor.square.app.feature.account.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountsWithDetails
import pl.dorlelor.square.app.feature.account.repository.AccountRepository
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsFlowRepository

class LoadDefaultAccountUseCase(
    private val accountsRepository: AccountRepository,
    private val defaultProductHolderRepository: BillingsStatementsFlowRepository,
) : NoArgUseCase<AccountsWithDetails> {

    override suspend operator fun invoke(): AccountsWithDetails {
        // When details is null, updateState is skipped, so the shared state keeps its previous
        // value instead of being cleared.
        return accountsRepository.getAccounts(true).also { response ->
            response.details?.also { state ->
                defaultProductHolderRepository.updateState(state)
            }
        }
    }
}
