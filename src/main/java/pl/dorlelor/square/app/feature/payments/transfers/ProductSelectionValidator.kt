/*
 * Checks the picked product against the entered amount and exposes the product only while that
 * check passes. When the change notifier hands a scope to attach, the picker and amount flows are
 * combined. Each pair is validated, one message or null is registered with the focus handler, and
 * selectedProduct is set. validate reads the first value of the source wrapping selectedProduct,
 * so it reports invalid before attach runs and whenever the latest pair failed.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult

/**
 * Validates that a product is picked and that its available funds cover the entered amount.
 */
class ProductSelectionValidator(
    val picker: PickerFormBridge,
    private val amountDS: ValidationStateSource,
    private val errorReceiver: ErrorFocusHandler,
    private val validationMessages: TransferErrorButtons,
    scopeProvider: ChangeNotifier
) : FormValidatorSource {

    /**
     * Holds the product only after it passed validation. A failed check resets it to null, so
     * stale products are never reported.
     */
    private val selectedProduct = MutableStateFlow<BaseProduct?>(null)
    private val productDataSource = ValidationStateSource { selectedProduct }

    override val validationStateSource: ValidationStateSource
        get() = productDataSource

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        val products = picker.getFormSource().getValidationState()
        val amounts = amountDS.getValidationState()
        // The casts assume the picker emits products and the amount source emits Amount. combine
        // waits until both flows have produced a value, then reruns validation on every change of
        // either.
        combine(products as Flow<BaseProduct?>, amounts as Flow<Amount?>) { product, amount ->
            val valid = validateProductAmount(product, amount)
            selectedProduct.value = if (valid) product else null
            valid
        }.launchIn(scope)
    }

    /**
     * Branches are checked in order, so a null product never reaches the funds comparison. Each
     * call registers exactly one value with the focus handler.
     */
    private fun validateProductAmount(product: BaseProduct?, amount: Amount?) = when {
        product == null -> {
            errorReceiver.register(validationMessages.missingProduct)
            false
        }

        // For example, funds 100 and amount 150 register insufficient funds, while a null amount
        // skips this check and passes.
        amount != null && amount > product.availableFunds.amount -> {
            errorReceiver.register(validationMessages.insufficientFunds)
            false
        }

        else -> {
            errorReceiver.register(null)
            true
        }
    }

    /**
     * Valid carries the selected product. Null, from no product or a failed check, gives Invalid.
     */
    override suspend fun validate(): ValidationResult<Any?> {
        val data = validationStateSource.getValidationState().first()
        return data?.let {
            ValidationResult.Valid(data)
        } ?: ValidationResult.Invalid()
    }

}

/** No product picked: the account-unavailable text; funds short of the amount: the not-enough-funds text. */
private val TransferErrorButtons.missingProduct get() = accountUnavailable
private val TransferErrorButtons.insufficientFunds get() = notEnoughFunds
