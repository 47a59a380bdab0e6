/*
 * Describes the whole foreign transfer form as widget models, from the source account through
 * recipient and bank data, transfer details, fee options and date to the confirm action. It also
 * serves as the form's error container. It names itself as parent and exposes, as children, the
 * input fields that can carry an error. The dialog and snackbar holders default to fresh empty
 * holders when they are not given.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton

class ForeignTransferModel(
    val sourceModel: ProductPickerRowModel,

    val recipientHeader: RichText,
    val recipientName: InputWithIconButton,
    val recipientAccountNumber: TextInputModel,
    val recipientCountryPicker: CaptionedField,
    val recipientAddress: TextInputModel,
    val recipientBicOrSwiftNumber: TextInputModel,

    val recipientBankName: InputWithIconButton,
    val recipientBankAddress: TextInputModel,

    val recipientSaveAsDefined: ToggleItem,

    val detailsHeader: RichText,
    val transferTitle: TextInputModel,
    val transferAmount: TextInputModel,
    val transferCurrency: StateHolder<*>,
    val currencyConversion: StateHolder<*>,
    val transferType: TextInputModel,

    val feeCoverTypeModel: FeeCoverOptions,
    val feePaymentProductPicker: PickerWidget,

    val transferDate: CaptionedInput,

    val additionalInfo: SwitchInputModel,
    val secondaryInfo: SwitchInputModel?,

    val changeTransferTypeDialog: ReadOnlyStateHolder<*> = createEmptyHolder<Any?>(),
    val snackbarMessage: ReadOnlyStateHolder<*> = createEmptyHolder<Any?>(),

    val confirm: TextAction,

    val instantOnboarding: OnboardingFlow?

) : ErrorContainer, ErrorSource {
    /**
     * The form is the root of its own error tree, so it points to itself as its parent.
     */
    override val parent: ErrorSource = this

    /**
     * Starts with no form-level error text, in a new empty holder for each instance.
     */
    override val details = createEmptyHolder<String?>()

    /**
     * The list is built anew on each read from the current fields. For the two icon-button inputs
     * only the inner input is listed. The toggles, currency, conversion, transfer type, fee
     * options, date, info switches and confirm action are left out, so none of them is an error
     * child.
     */
    override val children: List<AppError>
        get() = listOf(
            sourceModel.productPicker,
            recipientName.input,
            recipientAccountNumber,
            recipientCountryPicker,
            recipientAddress,
            recipientBicOrSwiftNumber,
            recipientBankName.input,
            recipientBankAddress,
            transferTitle,
            transferAmount,
            feePaymentProductPicker
        )
}
