package pl.dorlelor.square.app.feature.account.repository

import kotlinx.datetime.LocalDate

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.CompanyProxy
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.AccountsWithDetails
import pl.dorlelor.square.app.feature.product.repository.ProductRepository
import pl.dorlelor.square.app.feature.product.repository.ProductSyncRepository

/**
 * It also acts as a product repository and a product sync repository, so it must satisfy both
 * contracts.
 */
interface AccountRepository : ProductRepository, ProductSyncRepository {
    /**
     * Suspend-style: it returns either the result or the suspension marker and then resumes the
     * continuation. vaultSearch defaults to false.
     */
    suspend fun getAccounts(vaultSearch: Boolean = false): AccountsWithDetails

    suspend fun updateDetails(account: AccountDetails, date: LocalDate): AccountDetails

    suspend fun updateBalance(account: AccountDetails, amount: Amount): AccountDetails

    suspend fun linkCompany(account: Account, company: CompanyProxy): ConfirmationResult

    suspend fun transfer(account: Account, amount: Amount): AccountDetails
}
