package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.form

import kotlinx.coroutines.flow.filterNotNull
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.standingorders.CheckStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.standingorders.DomesticRecipient
import pl.dorlelor.square.app.feature.payments.standingorders.IntervalType
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersInput
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderSummary
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderFormMode
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderFormViewModel
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientFormFiller
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * The standing order form's controller, which StandingOrderAddPresenter builds on each load: the fields
 * ([StandingOrderForm]), the screen model ([formModel], built by [StandingOrderFormFactory] from the skeleton, a
 * [StandingOrdersInput]), the offer to open an account under the source row, a picked recipient filling the
 * recipient's fields, the date and recipient pickers, and [buildFormState], which validates the form, checks the
 * order with the bank and builds the summary the authorization shows.
 */
class StandingOrderAddForm(
    private val params: StandingOrderFormMode,
    skeleton: Any?,
    private val checkStandingOrder: ParamSuspendUseCase<CheckStandingOrderRequest, Unit>,
    offerRepository: ProposalHubRepository,
    dateTimeProvider: DateTimeProvider,
    lifecycle: Lifecycle,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    currentContext: Context,
) {

    /** The skeleton the standing orders overview use case loads. */
    private val input = skeleton as StandingOrdersInput

    private val form = StandingOrderForm(dateTimeProvider, params, input, transferInfoUseCase, lifecycle, currentContext)

    /** The screen model the form shows. */
    val formModel: StandingOrderFormViewModel = StandingOrderFormFactory(params, form).createForm(input)

    init {
        OfferFlowBinder(
            { form.sourceProductPicker.formSource.validationState.filterNotNull() },
            formModel.sourceModel.createProduct,
            offerRepository,
            stackScope = lifecycle.onStack,
        )

        // A recipient picked (or passed in) fills the name, the account number and the address.
        RecipientFormFiller(lifecycle.onStack, form.orderState.filterNotNull()) { recipient ->
            recipient.name?.let { form.descriptionField.setText(it) }
            recipient.accountNumber?.let { form.accountNumberField.setText(it.fullNumber) }
            recipient.address?.takeIf { it.isNotEmpty() }?.let {
                form.payeeToggle.setChecked(true)
                form.payeeChain.validator.setText(it)
            }
        }
    }

    /** The payment (start) date picker. */
    val periodPicker: DatePickerView get() = form.paymentDatePicker()

    /** The end date picker. */
    val endDatePicker: DatePickerView get() = form.endDatePicker()

    /** The user's defined recipients; the one picked fills the recipient's fields. */
    fun createRecipientPicker(presentationFactory: AppPresentationFactory2): SingleRecipientPickerView =
        presentationFactory.createRecipientPicker(
            actionType = ActionType.STANDING_ORDER,
            onRecipientSelected = { recipient -> form.orderState.value = recipient },
        )

    /**
     * Validates the fields, then the transfer info and the recipient's account, checks the order with the bank and
     * builds the summary. The end date goes with it only while its switch is on, the e-mail only while its box is
     * ticked.
     */
    suspend fun buildFormState(): StandingOrderSummary = runValidation(formModel) {
        val name = validate(form.nameField)
        val product = validate(form.chainValidator)
        val recipientName = validate(form.descriptionField)
        val accountNumber = validate(form.accountNumberField)
        val address = validate(form.payeeChain)
        val title = validate(form.titleField)
        val amount = validate(form.amountField)
        val frequency = validate(form.repeatCountField)
        validate(form.sameAccountValidator)
        val endDate = if (formModel.setEndDateSwitch.isChecked.current) {
            validate(form.suspendValidator)
            validate(form.endDateValidator)
        } else null
        throwIfInvalid()

        val info = validate(form.transferInfoViewModel)
        validate(form.recipientAccountValidator)
        val recipient = validate(form.accountNumberSync)
        throwIfInvalid()

        val money = Money(amount.value as Amount, Currency.pln())
        val sourceProduct = product.value as BaseProduct
        val recipientAccount = accountNumber.value as AccountNumber
        val edited = params as? StandingOrderFormMode.Edit
        checkStandingOrder.execute(
            CheckStandingOrderRequest(
                id = edited?.standingOrderId,
                name = name.value as String,
                sourceProduct = sourceProduct,
                recipient = DomesticRecipient(
                    recipientAccount,
                    name = recipientName.value as String,
                    address = address.value as String?,
                ),
                amount = money,
            )
        )
        val shouldRetry = form.ownerField.getCheckedValue() != null

        StandingOrderSummary(
            name = name.value as String,
            periodType = form.intervalPicker.current as IntervalType,
            frequency = frequency.value.toString(),
            tryToRepeatTransfer = shouldRetry,
            startDate = requireNotNull(form.paymentDateField.getSelectedDate()).date,
            endDate = (endDate?.value as DatePickerModel.Selection.SingleSelection?)?.date,
            dispositionInName = input.onBehalfOfName,
            commonSummary = TransferSummary(
                recipientSave = form.accountActionField.getCheckedValue() != null,
                amount = money,
                emailConfirmation = input.title?.takeIf { form.stateToggle.getCheckedValue() != null },
                priority = form.priorityPicker.current as Transfer.PriorityType?,
                shouldRetry = shouldRetry,
                transferInfo = info.value as TransferInfo,
                sourceProduct = sourceProduct,
                transferRecipient = recipient.value as RecipientDetails?,
                recipientAccountNumber = recipientAccount,
                recipientName = recipientName.value as String,
                recipientAddress = address.value as String?,
                title = title.value as String,
            ),
            sourceRelatedProductInfo = null,
            type = edited?.let { StandingOrderSummary.SummaryType.ExistingOrder(it.standingOrderId) }
                ?: StandingOrderSummary.SummaryType.NewOrder,
            recipientSave = form.accountActionField.getCheckedValue() != null,
        )
    }
}
