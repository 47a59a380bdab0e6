/*
 * Maps account actions onto accountsApi calls of the session client. Most of them are editAccount
 * calls with an EditAccountRequest that sets a single field: the default flag, display name, safe
 * money or savings goal. getAccounts is the one read path. It also writes the keep-the-change
 * amounts into the shared QuickAmounts holder and picks a selected account, which the load use
 * cases push into the shared state flow. Money values take their currency from the account's
 * available balance.
 */
package pl.dorlelor.square.app.feature.account.repository

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.CompanyProxy
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.AccountsWithDetails
import pl.dorlelor.square.app.feature.account.domain.EditAccountRequest
import pl.dorlelor.square.app.feature.account.domain.QuickAmounts
import pl.dorlelor.square.app.feature.account.domain.RecurrenceInterval
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

internal class AccountRepositoryImpl(
    private val sessionClient: ApiClient2
) : AccountRepository {

    override suspend fun linkCompany(account: Account, companyProxy: CompanyProxy) =
        sessionClient.accountsApi.deleteCompanyProxy(account.code, companyProxy.id)

    override suspend fun updateProductFlag(isDefault: Boolean, product: CodedValue) {
        // A null product code fails in requireNotNull with IllegalArgumentException before any
        // request is sent.
        sessionClient.accountsApi.editAccount(requireNotNull(product.code), EditAccountRequest(isDefault = isDefault))
    }

    override suspend fun loadProduct(product: IdentifiablePlaceholder, name: String) = run {
        // The placeholder must be an AccountDetails; any other type makes this cast throw
        // ClassCastException.
        val id = (product as AccountDetails).code
        sessionClient.accountsApi.editAccount(id, EditAccountRequest(displayName = name))
    }

    override suspend fun getAccounts(onlyDefault: Boolean): AccountsWithDetails {
        val response = sessionClient.accountsApi.getAccountDetails(onlyDefault)
        // Takes the first account flagged default. With duplicate names, the name match below
        // returns the first account carrying that name, e.g. [X "Main", not default; Y "Main",
        // default] selects X.
        val defaultAccountName = response.accounts
            .firstOrNull { account -> account.isDefault }
            ?.accountName
        // Overwritten on every call, whatever onlyDefault is, before the selection is made.
        QuickAmounts.amounts = response.keepTheChangeAmounts
        // The selected account is looked up again by the default account's name
        val selected: AccountDetails? = response.accounts.firstOrNull { account ->
            account.accountName == defaultAccountName
        }
        return AccountsWithDetails(
            all = response.accounts,
            details = selected
        )
    }

    /**
     * The amount is sent as the safe value, paired with the currency of the account's available
     * balance, and the response is what EditSafeUseCase returns.
     */
    override suspend fun transfer(
        account: Account,
        amount: Amount
    ) = sessionClient.accountsApi.editAccount(
        account.code,
        EditAccountRequest(safe = EditAccountRequest.Safe(Money.of(amount, account.availableBalance.currency)))
    )

    /**
     * Sets only the goal amount; the existing goal's frequency is resent, or
     * RecurrenceInterval.NONE when the account has no goal.
     */
    override suspend fun updateBalance(
        account: AccountDetails,
        amount: Amount
    ) = sessionClient.accountsApi.editAccount(
        account.code,
        EditAccountRequest(
            savingsGoal = EditAccountRequest.SavingsGoal(
                amount = Money.of(amount, account.availableBalance.currency),
                frequency = account.savingsGoal?.frequency ?: RecurrenceInterval.NONE
            )
        )
    )

    /**
     * Sends the date as LocalDate's ISO-8601 text and keeps the frequency the same way
     * updateBalance does.
     */
    override suspend fun updateDetails(
        account: AccountDetails,
        date: LocalDate
    ) = sessionClient.accountsApi.editAccount(
        account.code,
        EditAccountRequest(
            savingsGoal = EditAccountRequest.SavingsGoal(
                date = date.toString(),
                frequency = account.savingsGoal?.frequency ?: RecurrenceInterval.NONE
            )
        )
    )

}
