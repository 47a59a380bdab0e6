/*
 * Groups the figures for spreading card transactions into instalments (counts, sums, instalment
 * amount, interest rate, next repayment date) together with their SpreadTransactionRequest.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Money

data class SpreadableSummaryModel(
        val creditContractId: String,
        val transactionCount: Int,
        val transactionSum: Money,
        val instalmentCount: Int,
        val instalmentAmount: Money,
        val interestRate: String,
        val precisionAmount: Money,
        val nextRepaymentDate: LocalDate,
        val request: SpreadTransactionRequest
)
