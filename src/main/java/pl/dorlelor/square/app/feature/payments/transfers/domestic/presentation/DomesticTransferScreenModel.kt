package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel

class DomesticTransferScreenModel(
    val sourceModel: ProductPickerRowModel,
    val recipientModel: TransferFormViews,
    val futureModel: StateHolder<*>,
    val detailsHeader: RichText,
    val transferTitle: TextInputModel,
    val transferAmount: TextInputModel,
    val currencyConversion: StateHolder<*>,
    val transferCurrency: StateHolder<*>,
    val transferDate: CaptionedInput,
    val settlementModel: SettlementOptions,
    val timeAndCost: StateHolder<*>,
    val transferTypeModel: SwitchInputModel?,
    val changeTransferTypeDialog: ReadOnlyStateHolder<*>,
    val confirm: TextAction,
    val instantOnboarding: OnboardingFlow?
) : ErrorContainer, ErrorSource {

    /**
     * Starts as an empty holder.
     */
    override val details: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>()

    // The screen model is the root of its own error tree.
    override val parent: ErrorSource = this

    /**
     * These inputs are the only sources of errors. Settlement, currency, cost and transfer-type
     * models add none. The recipient contributes its name input and its account number,
     * not the whole model.
     */
    override val children: List<Any?> get() = listOf(
        sourceModel.productPicker,
        recipientModel.input.input,
        recipientModel.accountNumber,
        transferTitle,
        transferAmount,
        transferDate,
    )
}
