/*
 * Prepares a manual credit-card repayment by reading the selected option, resolving the amount to
 * pay and checking the product picker. It then asks the fee-and-time API for a fee and delivery
 * date. The loader suspends first on the option selection and later on the network request.
 * Validation failures only trigger onFailure and do not stop the flow. The returned model carries
 * the amount, fee and date, and any of these can be null.
 */
package pl.dorlelor.square.app.feature.card.presentation.repayment

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.api.PrognoseFeeAndTimeApi
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentOption
import pl.dorlelor.square.app.feature.card.domain.RepaymentOption
import pl.dorlelor.square.app.feature.card.domain.RepaymentSummaryModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeRequest
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.lib.DateTimeProvider

class ManualRepaymentLoader(
    private val creditCardContract: CreditCardContract,
    private val selectedProduct: BaseProduct,
    private val anyAmountValueInputValidation: suspend () -> ValidationResult<Amount>,
    private val manualRepaymentOptionsBridge: CheckboxGroupBridge,
    private val transfersApi: PrognoseFeeAndTimeApi,
    private val dateTimeProvider: DateTimeProvider,
    private val productPickerValidation: suspend () -> ValidationResult<Unit>
) {

    suspend fun loadRepaymentFlow(
        onFailure: () -> Unit,
        onSuccess: () -> Unit
    ): RepaymentSummaryModel {
        // Waits for the first selected option.
        val repaymentOptionModel = manualRepaymentOptionsBridge.valueFlow.validationState.filterNotNull().first() as CreditCardRepaymentOption

        // ANY_AMOUNT uses the validated typed amount, or null after onFailure when the input is
        // invalid. Any other option uses its preset amount, which may itself be null.
        val anyAmount = if (repaymentOptionModel.option == RepaymentOption.ANY_AMOUNT) {
            val validationResult = anyAmountValueInputValidation()
            if (validationResult.isValid) {
                validationResult.data
            } else {
                onFailure()
                null
            }
        } else {
            repaymentOptionModel.amount?.amount
        }

        // A failed product-picker check calls onFailure but does not return early, so the fee
        // lookup and the model still follow.
        if (!productPickerValidation().isValid) {
            onFailure()
        }

        // Called on every path, even after onFailure, and before the network request below.
        onSuccess()

        // A null amount skips the request and leaves both the fee and the date null.
        val (fee, date) = fetchFeeAndTime(anyAmount)

        return RepaymentSummaryModel(
            product = selectedProduct,
            percentage = null,
            repaymentOption = repaymentOptionModel,
            contract = creditCardContract,
            amount = anyAmount,
            isAutomatic = false,
            fee = fee,
            estimatedDeliveryDate = date
        )
    }

    /**
     * Returns the receiver when it is non-null and null otherwise, so the value passes through
     * unchanged.
     */
    private fun Amount?.validOrNull(): Amount? = takeIf { it != null }

    /**
     * Example: an amount of 50 becomes one OWN_TRANSFER of 50 EUR from the selected product's
     * account to the card contract's account, dated with the provider's current date.
     */
    private suspend fun fetchFeeAndTime(amount: Amount?): Pair<Money?, LocalDate?> {
        val validAmount = amount.validOrNull() ?: return Pair(null, null)

        val executionDate = dateTimeProvider.getDate()

        // The response is cast to a nullable model, and a null result ends the lookup with two
        // nulls.
        val model = transfersApi.fetchFeeAndTime(
            PrognoseFeeAndTimeRequest(
                transfersInfo = listOf(
                    PrognoseFeeAndTimeRequest.TransfersInfo(
                        amount = Money.of(validAmount, Currency.eur()),
                        senderAccountNumber = selectedProduct.accountNumber,
                        recipientAccountNumber = creditCardContract.accountNumber,
                        transferDate = executionDate,
                        transferType = Transfer.Type.OWN_TRANSFER
                    )
                )
            )
        ) as PrognoseFeeAndTimeModel? ?: return Pair(null, null)

        // Takes the total fee and the delivery date of the first transfer time. first() throws
        // when transferTimes is empty.
        return Pair(model.totalFee, model.transferTimes.first().estimatedDeliveryDate)
    }

}
