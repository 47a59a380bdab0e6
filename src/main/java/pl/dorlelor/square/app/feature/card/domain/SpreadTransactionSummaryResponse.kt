/*
 * Holds a spreading summary read from snake_case JSON: the item count, the installment,
 * transaction and commission amounts as Money, and the next repayment date as a LocalDate.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class SpreadTransactionSummaryResponse(
    @SerialName("count_items")
    val countItems: Int,
    @SerialName("installment_amount")
    val installmentAmount: Money,
    @SerialName("transactions_amount")
    val transactionsAmount: Money,
    @SerialName("commission_amount")
    val commissionAmount: Money,
    @SerialName("interest_rate")
    val interestRate: String,
    @SerialName("next_repayment_date")
    val nextRepaymentDate: LocalDate
)
