package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.RetryPriorityViews
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferFormViews
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleItem

class StandingOrderFormViewModel(
    val nameInput: TextInputModel,
    val sourceModel: ProductPickerRowModel,
    val recipientModel: TransferFormViews,
    val detailsHeader: RichText,
    val titleInput: TextInputModel,
    val amountInput: TextInputItem,
    val emailConfirmation: SwitchInputModel,
    val parametersHeader: RichText,
    val startDateInput: CaptionedInput,
    val setEndDateSwitch: ToggleItem,
    val endDatePickerModel: CaptionedInput,
    val frequentlyInput: TextInputModel,
    val periodPicker: PickerWidget,
    val futureModel: RetryPriorityViews,
    val dispositionInNameInput: TextInputModel,
    val deliveryTimeDescription: RichText,
    val confirm: TextAction
) : ErrorContainer, ErrorSource {
    override val details = FlowFactory.createEmptyHolder<AppError?>()
    /**
     * Returns this instance itself rather than a separate owner.
     */
    override val parent get() = this
    /**
     * Only these inputs are listed as error children; headers, switches, the period picker,
     * futureModel, the disposition input and the confirm action are left out. For
     * recipientModel.input and amountInput the inner input is listed rather than the widget. Being
     * a getter, the list is rebuilt on every read.
     */
    override val children get() = listOf(
        nameInput,
        sourceModel.productPicker,
        recipientModel.input.input,
        recipientModel.accountNumber,
        titleInput,
        amountInput.input,
        startDateInput,
        endDatePickerModel,
        frequentlyInput
    )
}
