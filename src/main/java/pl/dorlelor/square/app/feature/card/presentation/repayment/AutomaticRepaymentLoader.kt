/*
 * Builds the summary model for an automatic credit-card repayment from the option picked in a
 * checkbox group. It suspends until that group holds a non-null selection. Only the ANY_AMOUNT
 * option reads the percentage input. The two callbacks report the outcome to the caller, and a
 * model is returned on each path.
 */
package pl.dorlelor.square.app.feature.card.presentation.repayment

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentOption
import pl.dorlelor.square.app.feature.card.domain.RepaymentOption
import pl.dorlelor.square.app.feature.card.domain.RepaymentSummaryModel

class AutomaticRepaymentLoader(
    private val creditCardContract: CreditCardContract,
    private val selectedProduct: BaseProduct,
    private val percentAnyValueInputValidation: suspend () -> ValidationResult<String>,
    private val automaticRepaymentOptionBridge: CheckboxGroupBridge
) {

    suspend fun resolveRepaymentOption(
        onFailure: () -> Unit,
        onSuccess: () -> Unit
    ): RepaymentSummaryModel {
        // Waits for the first selected option.
        val repaymentOption = automaticRepaymentOptionBridge.valueFlow.validationState.filterNotNull().first() as CreditCardRepaymentOption

        // Percentage is set only for ANY_AMOUNT. A valid input such as "25" is parsed to 25, while
        // an invalid one calls onFailure and leaves it null. Every other option yields null.
        val anyAmount = if (repaymentOption.option == RepaymentOption.ANY_AMOUNT) {
            val validationResult = percentAnyValueInputValidation()
            if (validationResult.isValid) {
                validationResult.data.toInt()
            } else {
                onFailure()
                null
            }
        } else {
            null
        }

        // Runs on every path, including after onFailure, before the model is built.
        onSuccess()

        // The amount is always null here, so the option and percentage alone describe the
        // automatic repayment.
        return RepaymentSummaryModel(
            product = selectedProduct,
            percentage = anyAmount,
            repaymentOption = repaymentOption,
            contract = creditCardContract,
            amount = null,
            isAutomatic = true
        )
    }
}
