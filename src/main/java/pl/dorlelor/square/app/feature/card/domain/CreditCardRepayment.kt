package pl.dorlelor.square.app.feature.card.domain

import kotlinx.datetime.o
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreditCardRepayment(
    @SerialName("repayment_date")
    @Contextual
    val repaymentDate: o,
    @SerialName("cash_transactions")
    val cashTransactions: String,
    @SerialName("noncash_transactions")
    val noncashTransactions: String,
    @SerialName("cycle_closing_date")
    @Contextual
    val cycleClosingDate: o,
    @SerialName("interest_free_days")
    val interestFreeDays: String
)
