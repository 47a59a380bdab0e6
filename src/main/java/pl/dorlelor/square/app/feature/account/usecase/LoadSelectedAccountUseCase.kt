/*
 * Same as LoadDefaultAccountUseCase except that getAccounts is called without an argument, so the
 * repository interface's default for onlyDefault applies. A non-null selection is pushed into the
 * shared state flow before the response is returned.
 */
package pl.dorlelor.square.app.feature.account.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountsWithDetails
import pl.dorlelor.square.app.feature.account.repository.AccountRepository
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsFlowRepository

class LoadSelectedAccountUseCase(
    private val accountsRepository: AccountRepository,
    private val defaultProductHolderRepository: BillingsStatementsFlowRepository
) : NoArgUseCase<AccountsWithDetails> {

    override suspend operator fun invoke(): AccountsWithDetails {
        return accountsRepository.getAccounts()
            .also { response ->
                response.details?.also { state ->
                    defaultProductHolderRepository.updateState(state)
                }
            }
    }
}
