/*
 * Serializable deposit record that takes its currency from amount and a display name from
 * givenName, and gives its id as the account name for Deposit.
 */
package pl.dorlelor.square.app.feature.deposit.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.HasCurrency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

@Serializable
data class DepositBase(
    val name: String,
    override val id: String,
    val accountNumber: AccountNumber,
    val amount: Money,
    val givenName: String?
) : Deposit, HasCurrency {
    /**
     * Set once at construction: a null givenName falls back to name, so givenName null and name
     * "Savings" yields "Savings".
     */
    val givenNameOrDefault: String = givenName ?: name
    override val currency: Currency = amount.currency

    override val accountName: String
        get() = id
}
