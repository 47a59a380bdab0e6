package pl.dorlelor.square.app.feature.card.domain

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money

/**
 * fee and estimatedDeliveryDate default to null and may be omitted; percentage and amount must
 * always be passed.
 */
data class RepaymentSummaryModel(
        val product: BaseProduct,
        val percentage: Int?,
        val repaymentMode: CreditCardRepaymentOption,
        val creditCardContract: CreditCardContract,
        val amount: Amount?,
        val isAutomaticRepayment: Boolean,
        val fee: Money? = null,
        val estimatedDeliveryDate: LocalDate? = null
)
