/*
 * Wires the virtual card choice form to its screen and turns a filled form into a summary. It
 * creates the chooser, builds the screen from it and binds the product list to the chooser's
 * picker. buildSelection runs validation against that screen. Once throwIfInvalid has passed, it
 * reads the picker's current selection and combines the product, the confirmed agreements and the
 * card type into a VirtualCardProductSummary.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.mobilepayments.CardType
import pl.dorlelor.square.app.feature.mobilepayments.VirtualCardProductSummary
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.widget.RichText

class ChooseCoordinator(
    scopeProvider: ChangeNotifier,
    products: List<BaseProduct>,
    agreements: AgreementList,
    private val virtualCardPickerType: CardType
) {

    /**
     * Must stay declared before presentation, because property initializers run in order and the
     * screen builder reads this chooser.
     */
    private val viewModel = VirtualCardChooser(scopeProvider, products, virtualCardPickerType, agreements)

    val presentation = ChooseScreenBuilder(viewModel).build()

    init {
        // A null preselected account means no account is chosen in advance. The binder instance is
        // not kept; only its construction with the products and the chooser's picker bridge is
        // used.
        ProductPickerBinder(
            viewModel = null, models = products, bridge = viewModel.picker)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun buildSelection() =
        FormValidation.runValidation(presentation) { runner ->
            val validated = runner.validate(viewModel.validator)
            // Re-types the validator's result as a list of agreements. The Invalid branch carries
            // over only its error text.
            val agreementConfirmed = when (validated) {
                is ValidationResult.Valid -> ValidationResult.Valid(validated.value as List<Agreement>)
                is ValidationResult.Invalid -> ValidationResult.Invalid(validated.errors)
            }
            runner.throwIfInvalid()
            // Runs after throwIfInvalid, so validation errors are raised first; with no product
            // selected this then throws IllegalArgumentException.
            val product = requireNotNull(viewModel.picker.selectedItem.value) as BaseProduct
            // The cast matches the Valid branch above, which holds the validator's value as
            // List<Agreement>; reaching this line requires throwIfInvalid to have passed.
            VirtualCardProductSummary(product, agreementConfirmed.value as List<Agreement>, virtualCardPickerType)
        }

    /** The presenter's argument names: the scope owner, the products, the agreements and the card type. */
    companion object {
        operator fun invoke(
            lifecycleOwner: ChangeNotifier,
            products: List<BaseProduct>,
            agreement: AgreementList,
            pickerType: CardType,
        ) = ChooseCoordinator(lifecycleOwner, products, agreement, pickerType)
    }
}

/** The binder under the argument names this coordinator passes: the preselected account, the products, the drop-down. */
private fun ProductPickerBinder(
    viewModel: AccountNumber?,
    models: List<BaseProduct>,
    bridge: PickerFormBridge
) = ProductPickerBinder(accountNumber = viewModel, sourceProducts = models, dropDownPickerBridge = bridge)

/** The invalid result's error, read without consuming it. */
private val ValidationResult.Invalid<*>.errors: RichText? get() = errorText
