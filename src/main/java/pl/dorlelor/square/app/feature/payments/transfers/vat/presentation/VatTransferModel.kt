/*
 * Holds the widget models of a VAT transfer form (source account, recipient, title, gross and VAT
 * amounts, invoice details, owner name, settlement, date, transfer type and confirm action) and
 * exposes a chosen subset of them as error children. The model is its own error parent, so errors
 * from those fields are gathered under this one container.
 */
package pl.dorlelor.square.app.feature.payments.transfers.vat.presentation

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.SettlementOptions
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferFormViews
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton

class VatTransferModel(
    val sourceModel: ProductPickerRowModel,
    val vatInfoBoxModel: AccordionInfoBoxModel,

    val recipientModel: TransferFormViews,
    val futureModel: StateHolder<*>,

    val detailsHeader: RichText,
    val transferTitle: TextInputModel,
    val transferGrossAmount: TextInputItem,
    val transferVatAmount: TextInputItem,

    val invoiceNumberInput: TextInputModel,
    val invoiceIssuerIdentifierPicker: PickerWidget,
    val invoiceIssuerIdentifierInput: StateHolder<*>,

    val ownerName: TextInputModel,

    val settlementModel: SettlementOptions,
    val transferDate: CaptionedInput,
    val timeAndCost: StateHolder<*>,

    val transferTypeModel: SwitchInputModel?,
    val changeTransferTypeDialog: ReadOnlyStateHolder<*> = createEmptyHolder<Any?>(),

    val confirm: TextAction,
    val instantOnboardingModel: OnboardingFlow?,
) : ErrorContainer, ErrorSource {

    /**
     * The model carries no details of its own, so an empty holder is returned.
     */
    override val details: ReadOnlyStateHolder<*> = createEmptyHolder<Any?>()

    /**
     * Pointing the parent at itself makes this model the root of its error tree.
     */
    override val parent: ErrorSource = this

    /**
     * Ten fields feed errors, in this order. The owner name, settlement, time and cost, transfer
     * type and confirm fields are not listed. The getter builds a new list on each read, so the
     * issuer identifier input's current value is taken at read time, not at construction.
     */
    override val children: List<Any?>
        get() = listOf(
            sourceModel.productPicker,
            recipientModel.input.domainError,
            recipientModel.accountNumber,
            transferTitle,
            transferGrossAmount.domainError,
            transferVatAmount.domainError,
            invoiceNumberInput,
            invoiceIssuerIdentifierPicker,
            invoiceIssuerIdentifierInput.current,
            transferDate
        )

}

/** A field's error under the name the model lists it by: the field's input, as the other transfer models list it. */
private val InputWithIconButton.domainError get() = input
/**
 * A text input item reports its errors through its input, as the icon button input above does.
 */
private val TextInputItem.domainError get() = input
