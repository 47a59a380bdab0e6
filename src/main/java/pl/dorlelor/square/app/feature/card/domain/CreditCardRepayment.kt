/*
 * Describes one credit card repayment schedule as read from JSON under snake_case keys, with
 * transaction and interest-free values kept as raw strings; the dueDate extension exposes the
 * repayment date under a second name.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreditCardRepayment(
    @SerialName("repayment_date")
    @Contextual
    val repaymentDate: LocalDate,
    @SerialName("cash_transactions")
    val cashTransactions: String,
    @SerialName("noncash_transactions")
    val noncashTransactions: String,
    @SerialName("cycle_closing_date")
    @Contextual
    val cycleClosingDate: LocalDate,
    @SerialName("interest_free_days")
    val interestFreeDays: String
)

/** The repayment date under the name the repayment form reads. */
val CreditCardRepayment.dueDate: LocalDate
    get() = repaymentDate
