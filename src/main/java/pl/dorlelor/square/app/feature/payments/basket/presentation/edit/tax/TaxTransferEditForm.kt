/*
 * Holds the models `TaxTransferEditFactory.buildForm` builds and acts as its own error container
 * and error source. `children` names the inputs whose errors the container covers. For each
 * `StateHolder`, it takes the value current at that moment. The read-only sender fields, headers,
 * the tax office picker holder, the `accountNumber` and `microAccountInfo` holders, `transferData`
 * and `next` are not among the children.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton

class TaxTransferEditForm(

    val senderHeader: RichText,
    val sourceModel: PickerWidget,

    val senderName: TextInputModel,
    val senderAddress: TextInputModel,

    val transferData: SwitchInputModel?,
    val formTypeHeader: RichText,

    val recipientInput: InputWithIconButton,

    val formTypePicker: CaptionedField,

    val taxOfficeName: StateHolder<*>,
    val taxOfficePicker: StateHolder<*>,

    val accountNumber: StateHolder<*>,
    val microAccountInfo: StateHolder<*>,

    val emitterHeader: RichText,
    val emitterIdentifierPicker: PickerWidget,

    val emitterIdentifierInput: StateHolder<*>,
    val emitterName: TextInputModel,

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

    val next: TextAction

) : ErrorContainer, ErrorSource {
    
    /**
     * Starts as an empty holder of any value.
     */
    override val details = FlowFactory.createEmptyHolder<Any?>()
    /**
     * The form is its own parent, so error lookups that walk up from it end here.
     */
    override val parent = this

    // Built on every access so it reflects the current field states
    override val children get() = listOf(
        recipientInput.input,
        formTypePicker,
        taxOfficeName.current,
        emitterIdentifierPicker,
        emitterIdentifierInput.current,
        emitterName,
        transferAmount.input,
        periodYear.current,
        periodMonth.current,
        periodDay.current,
        periodQuarter.current,
        periodHalfYear.current,
        periodDecade.current
    )
    
    /**
     * Names the `ErrorContainer` implementation explicitly, so that one runs on reset.
     */
    override fun reset() {
        super<ErrorContainer>.reset()
    }
}
