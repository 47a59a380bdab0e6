/*
 * Groups the widget models and state holders of a tax transfer form and presents them to error
 * handling as one unit through ErrorSource and ErrorContainer. Most fields are plain widgets; the
 * StateHolder fields are read through their current value. The children getter builds a new list
 * on each read, so whatever a holder holds at that moment is what gets checked. Several fields,
 * such as microAccountInfo, ownerName, payerAddress and confirm, are not among the children.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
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
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton

/**
 * changeTransferTypeDialog has a default but is followed by required parameters. A caller who
 * wants that default must pass confirm and onboarding by name. payerAddress and onboarding accept
 * null.
 */
class TaxTransferFormModel(
    val sourceModel: ProductPickerRowModel,
    val formTypeHeader: RichText,
    val recipientInput: InputWithIconButton,
    val formTypePicker: CaptionedField,

    val taxOfficeName: StateHolder<*>,
    val taxOfficePicker: StateHolder<*>,
    val accountNumber: StateHolder<*>,
    val microAccountInfo: StateHolder<*>,
    val recipientSaveAsDefined: ToggleItem,

    val emitterHeader: RichText,
    val emitterIdentifierPicker: PickerWidget,
    val emitterIdentifierInput: StateHolder<*>,
    val emitterName: TextInputModel,
    val emitterAddress: SwitchInputModel,

    val ownerName: TextInputModel,
    val detailsHeader: RichText,
    val transferAmount: TextInputItem,
    val periodType: PickerWidget,
    val periodMonth: StateHolder<*>,
    val periodHalfYear: StateHolder<*>,
    val periodYear: StateHolder<*>,
    val periodQuarter: StateHolder<*>,
    val periodDecade: StateHolder<*>,
    val periodDay: StateHolder<*>,
    val obligationIdentifier: TextInputModel,
    val transferDate: CaptionedInput,
    val futureModel: StateHolder<*>,
    val timeAndCost: StateHolder<*>,
    val payerAddress: SwitchInputModel?,
    val changeTransferTypeDialog: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>(),
    val confirm: TextAction,
    val onboarding: OnboardingFlow?
) : ErrorSource, ErrorContainer {

    // Components checked for validation errors, rebuilt on every access
    override val children: List<Any?>
        get() = listOf(
            sourceModel.productPicker,
            recipientInput.input,
            formTypePicker,
            taxOfficeName.current,
            taxOfficePicker.current,
            accountNumber.current,
            emitterIdentifierPicker,
            emitterIdentifierInput.current,
            emitterName,
            transferAmount.input,
            periodYear.current,
            periodMonth.current,
            periodDay.current,
            periodQuarter.current,
            periodHalfYear.current,
            periodDecade.current,
            obligationIdentifier,
            transferDate,
        )

    /**
     * parent is this same instance rather than another source, so the form refers back to itself.
     */
    override val parent: ErrorSource = this
    /**
     * Each instance gets its own empty holder at construction, so the form carries no details of
     * its own beyond its children.
     */
    override val details: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>()
}
