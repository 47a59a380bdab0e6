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
) {
    /** The chosen option under the name the loaders and summaries use. */
    val repaymentOption: CreditCardRepaymentOption
        get() = repaymentMode

    /** The constructor under the names the repayment loaders give the option, contract and mode. */
    companion object {
        operator fun invoke(
            product: BaseProduct,
            percentage: Int?,
            repaymentOption: CreditCardRepaymentOption,
            contract: CreditCardContract,
            amount: Amount?,
            isAutomatic: Boolean,
            fee: Money? = null,
            estimatedDeliveryDate: LocalDate? = null
        ) = RepaymentSummaryModel(product, percentage, repaymentOption, contract, amount, isAutomatic, fee, estimatedDeliveryDate)
    }
}
