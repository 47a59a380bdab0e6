/*
 * Bundles the widget models of a VAT transfer edit screen (sender, recipient and detail inputs,
 * pickers and the next action) and makes the form both an error container and an error source. The
 * form is its own parent, keeps an error state that starts empty, and gathers errors only from the
 * six children it lists.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton

class VatTransferEditForm(
    val senderHeader: RichText,
    val sourceAccountModel: PickerWidget,
    val vatAccountLabel: RichText,
    val vatAccountModel: PickerWidget,
    val senderName: TextInputModel,
    val senderAddress: TextInputModel,
    val sourceTransfer: SwitchInputModel?,
    val recipientHeader: RichText,
    val recipientAccountNumber: TextInputModel,
    val recipientName: InputWithIconButton,
    val recipientAddress: TextInputModel?,
    val detailsHeader: RichText,
    val grossAmount: TextInputItem,
    val vatAmount: TextInputItem,
    val invoiceNumber: TextInputModel,
    val transferTitle: TextInputModel,
    val transferNote: TextInputModel?,
    val emitterIdentifierPicker: PickerWidget,
    val emitterIdentifierInput: StateHolder<*>,
    val next: TextAction,
) : ErrorContainer, ErrorSource {
    /**
     * Created empty for each form and handed out through details; nothing in the form writes to
     * it.
     */
    private val errorState = FlowFactory.createEmptyHolder<Any?>()
    /**
     * Points at the form itself, so the parent getter below returns this same object.
     */
    private val parentForm: ErrorSource = this

    override val parent: ErrorSource get() = parentForm

    /**
     * Returns the holder object itself rather than a value read from it.
     */
    override val details get() = errorState

    /**
     * Only these six entries are collected. Pickers, sender and recipient inputs and the optional
     * fields are not listed, so their errors are not gathered through this list. Amounts
     * contribute their inner input and the emitter input its current state.
     */
    override val children: List<Any?> get() = listOf(
        grossAmount.input,
        vatAmount.input,
        invoiceNumber,
        transferTitle,
        emitterIdentifierPicker,
        emitterIdentifierInput.current
    )

    /**
     * Adds nothing of its own: resetting runs the inherited default.
     */
    override fun reset() = super.reset()
}
