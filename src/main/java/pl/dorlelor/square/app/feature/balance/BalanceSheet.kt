/*
 * Holds optional expense and income amounts, fills in the fallback for any that are missing, and
 * gives the balance as incomes minus expenses.
 */
package pl.dorlelor.square.app.feature.balance

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money

@Serializable
class BalanceSheet(
    private val expenses: Money?,
    private val incomes: Money?,
    private val fallback: Money = Money.ofFloat(0f, Currency.pln)
) {

    // Missing amounts are replaced by the fallback value.
    @Transient
    val resolvedExpenses = expenses ?: fallback

    @Transient
    val resolvedIncomes = incomes ?: fallback

    /**
     * Recomputed on every read from the resolved amounts.
     */
    val balance: Money get() {
        return resolvedIncomes.minus(resolvedExpenses)
    }

}
