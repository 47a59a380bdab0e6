package pl.dorlelor.square.app.feature.credit.presentation.repayment.summary

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails

/**
 * What the credit repayment summary shows: the credit and the product it is repaid from (null
 * while nothing has been picked).
 */
data class RepaymentSummaryModel(
    val product: BaseProduct?,
    val creditDetails: CreditDetails,
)
