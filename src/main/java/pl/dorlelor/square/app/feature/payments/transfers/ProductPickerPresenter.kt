/*
 * Keeps a product picker's choice as form state, and turns that state into a ValidationResult when
 * asked. When the change notifier hands over a coroutine scope, attach collects the picker's form
 * validation state. Each value is checked, the picker's error message is set or cleared, and the
 * product (or null on rejection) is stored in selectedProductFlow. validate later reads that state
 * back through fieldDescriptor. Until a scope has been supplied, the stored value stays at its
 * initial null.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult

class ProductPickerPresenter<T : BaseProduct>(
    private val picker: PickerFormBridge,
    private val validationMessages: TransferErrorButtons = TransferErrorButtons.create(),
    private val requireProducts: Boolean = false,
    scopeProvider: ChangeNotifier
) : FormValidatorSource {
    /**
     * Starts at null and is written only from attach. A product that fails validation is stored as
     * null rather than kept.
     */
    private val selectedProductFlow = MutableStateFlow<T?>(null)
    /**
     * Exposes selectedProductFlow as this field's validation state; validate reads through this.
     */
    private val fieldDescriptor = ValidationStateSource { selectedProductFlow }

    init {
        // attach runs for each scope the notifier passes. Each run launches its own collector,
        // which lives as long as that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    // Publishes the picked product only while it passes validation
    private fun attach(scope: CoroutineScope) {
        picker.formSource.validationState.onEach { value: Any? ->
            val product = value as T?
            val isValid = validateProduct(product)
            selectedProductFlow.value = if (!isValid) null else product
        }.launchIn(scope)
    }

    override val validationStateSource: ValidationStateSource
        get() = fieldDescriptor

    fun getPicker(): PickerFormBridge {
        return picker
    }

    /**
     * Takes the first value the validation state yields. A stored product becomes Valid with that
     * product. Null becomes Invalid, for example before any scope has arrived or after a rejected
     * pick.
     */
    override suspend fun validate(): ValidationResult<T> {
        val validationResult = validationStateSource.getValidationState().first()
        return if (validationResult != null) ValidationResult.Valid(validationResult as T) else ValidationResult.Invalid()
    }

    /**
     * Also sets the picker's message as a side effect: accountUnavailable on rejection, null to
     * clear it on acceptance. With requireProducts = false, any non-null product passes. With
     * true, a product whose relatedAccounts is empty is rejected, so an empty pick and such a
     * product show the same message.
     */
    private fun validateProduct(product: T?): Boolean {
        return if (product == null) {
            picker.register(validationMessages.accountUnavailable)
            false
        } else if (!product.relatedAccounts.isEmpty() || !requireProducts) {
            picker.register(null)
            true
        } else {
            picker.register(validationMessages.accountUnavailable)
            false
        }
    }

    /**
     * Each argument group resolves, left to right, to its first non-null value; for example,
     * picker = null with bridge = b gives b. If every picker argument or every scope argument is
     * null, requireNotNull throws IllegalArgumentException. Missing messages fall back to
     * TransferErrorButtons.create().
     */
    companion object {
        /**
         * The presenter under the argument names the feature forms pass: the picker as uiModel,
         * bridge, pickerFlow or sourcePickerField; the messages as buttons, errorButtons,
         * transferExistFlowButtons or paymentTypeField; the scope as lifecycle, lifecycleObserver,
         * scope, stack, checkerFlow, scrolledToEnd or getRenderChain.
         */
        operator fun invoke(
            picker: PickerFormBridge? = null,
            validationMessages: TransferErrorButtons? = null,
            requireProducts: Boolean = false,
            scopeProvider: ChangeNotifier? = null,
            uiModel: PickerFormBridge? = null,
            bridge: PickerFormBridge? = null,
            pickerFlow: PickerFormBridge? = null,
            sourcePickerField: PickerFormBridge? = null,
            buttons: TransferErrorButtons? = null,
            errorButtons: TransferErrorButtons? = null,
            transferExistFlowButtons: TransferErrorButtons? = null,
            paymentTypeField: TransferErrorButtons? = null,
            lifecycle: ChangeNotifier? = null,
            lifecycleObserver: ChangeNotifier? = null,
            scope: ChangeNotifier? = null,
            stack: ChangeNotifier? = null,
            checkerFlow: ChangeNotifier? = null,
            scrolledToEnd: ChangeNotifier? = null,
            getRenderChain: ChangeNotifier? = null,
        ): ProductPickerPresenter<BaseProduct> = ProductPickerPresenter(
            requireNotNull(picker ?: uiModel ?: bridge ?: pickerFlow ?: sourcePickerField),
            validationMessages ?: buttons ?: errorButtons ?: transferExistFlowButtons ?: paymentTypeField
                ?: TransferErrorButtons.create(),
            requireProducts,
            requireNotNull(
                scopeProvider ?: lifecycle ?: lifecycleObserver ?: scope ?: stack ?: checkerFlow ?: scrolledToEnd
                    ?: getRenderChain
            ),
        )
    }
}
