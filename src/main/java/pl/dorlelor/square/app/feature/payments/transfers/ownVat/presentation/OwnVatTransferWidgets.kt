/*
 * Groups the widgets of the own VAT transfer form and reports errors for them. As an ErrorSource
 * it names itself as parent. As an ErrorContainer it lists five children: both product pickers,
 * the amount input, the identifier picker and the current identifier input.
 */
package pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel

class OwnVatTransferWidgets(
    val sourceModel: ProductPickerRowModel,
    val destinationModel: ProductPickerRowModel,
    val swapButton: TextButtonAction,
    val detailsHeader: RichText,
    val transferAmount: TextInputItem,
    val invoiceNumber: TextInputModel,
    val emitterIdentifierPicker: PickerWidget,
    val emitterIdentifierInput: StateHolder<*>,
    val futureModel: StateHolder<*>,
    val currencyConversion: StateHolder<*>,
    val transferDate: CaptionedInput,
    val timeAndCost: StateHolder<*>,
    val switchModel: SwitchInputModel?,
    val confirm: TextAction
) : ErrorContainer, ErrorSource {
    /**
     * Each instance gets its own empty holder, so there are no details to show.
     */
    override val details: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>()

    // The widget set is the root of its own error tree.
    override val parent: ErrorSource = this

    /**
     * This is a getter, so the list is rebuilt on every read and always picks up whatever
     * emitterIdentifierInput holds at that moment; the Any? element type admits a null there.
     */
    override val children: List<Any?>
        get() = listOf(
            sourceModel.productPicker,
            destinationModel.productPicker,
            transferAmount.input,
            emitterIdentifierPicker,
            emitterIdentifierInput.current
        )
}
