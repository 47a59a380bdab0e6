/*
 * Presents the prepaid top-up form. Construction builds the PrepaidForm and the screen model from
 * it, and the init block then binds the product picker, watchers and chains to the form. Every
 * binder and chain except the product picker binder runs on the lifecycle's stack scope.
 * validateForm validates each field, asks the transfer check use case about the top-up and gathers
 * the results into a summary. createRecipientPicker builds the recipient picker, whose selection
 * fills the name, phone and amount fields. The private wrappers below map this presenter's names
 * onto the binders, chains, form members and request types.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.form

import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.phone.fromContacts
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import kotlinx.datetime.todayIn
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.usecase.phone.PhoneRecipientsResult
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferFormWatcher
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipient
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientChain
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.TransferSources
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidRecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferForm
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.chain.PrepaidAmountVisibility
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.chain.PrepaidAmountValidator
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.RecipientPickerState
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams

/**
 * Only the permission observer, the check use case and the picker use case are kept as properties.
 * The other constructor arguments are read only while the initialisers and the init block run.
 */
class PrepaidTransferFormPresenter(
    preValidatedData: PrepaidRecipientInfo?,
    prepaidInfo: PrepaidInfo,
    lifecycle: Lifecycle,
    skeleton: TransferSources,
    private val permissionService: AppPermissionObserver,
    private val transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    private val prepaidRecipientSinglePickerSkeletonUseCase: NoArgUseCase<*>,
    offerRepository: ProposalHubRepository,
    sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    item: InstantOnboardingItem?
) {
    val form: PrepaidForm =
        PrepaidForm(
            preValidatedData,
            prepaidInfo,
            lifecycle
        )

    /**
     * Kotlin runs property initialisers and init in declaration order, so form already exists
     * here, and both form and state exist by the time init binds to them. Moving this above form
     * would hand the builder an uninitialised form.
     */
    val state: PrepaidTransferForm = PrepaidFormStateBuilder(
        form,
        sendInstantOnboardingUserBehaviourUseCase
    ).createViewState(prepaidInfo, item)

    init {
        // listOfNotNull drops the null from a missing recipient, so the list holds zero or one
        // entry.
        val initialRecipients = listOfNotNull(
            preValidatedData?.recipient?.let {
                RecipientExtractor.RecipientByAccountNumber(it)
            }
        )
        // The binder is created for what it wires up and is not stored, and the same holds for
        // every watcher and chain in this block.
        ProductPickerBinder(
            form = form.recipientPicker,
            accountNumber = preValidatedData?.recipient,
            recipients = initialRecipients,
            initialProducts = skeleton.initialProducts,
        )
        // Runs on the stack scope and watches the source selection and the operator selection,
        // with the typed amount's text model as the field it acts on.
        TransferFormWatcher(
            lifecycle = lifecycle.onStack,
            selectedProduct = form.recipientPicker.selectedProduct,
            operator = form.operatorPicker.selectionSource,
            amount = form.amountField.input.view,
        )

        // This sync and the chain below both listen to the same picked-operator source. This one
        // refills the amount picker, and the chain chooses whether the picker or the text input is
        // shown.
        PrepaidAmountValidator(
            lifecycle.onStack,
            form.operatorPicker.validation,
            form.amountPicker
        )

        // Gets both the amount picker widget and the amount text input with a state holder for
        // each, so it can put each widget into its holder.
        OperatorAmountChain(
            lifecycle.onStack,
            form.operatorPicker.validation,
            form.amountPicker.view,
            form.operatorsState,
            form.amountInfo,
            form.amountLimits,
        )

        // Passes the save checkbox from the built screen state, so state must exist before this
        // call. The literal true is the chain's required flag.
        RecipientChain(
            lifecycle.onStack,
            form.selectedRecipient,
            form.phoneField,
            state.saveCheckbox,
            skeleton.products,
            form.nameField,
            true,
        )
        // Each call of the lambda reads the source picker's selectedValue at that moment and wraps
        // it in a one-value flow. The offer result goes into formController, the same holder the
        // source row shows.
        OfferFlowBinder(
            recipients = { kotlinx.coroutines.flow.flowOf(form.recipientPicker.selectedValue) },
            controller = form.formController,
            repository = offerRepository,
            lifecycle = lifecycle.onStack
        )
    }

    /**
     * Runs inside FormValidation.runValidation over the screen state. Every field goes to the
     * validator before checkAll, and the casts below read the data of those results.
     */
    suspend fun validateForm(): PrepaidTransferSummary {
        return FormValidation.runValidation(state) { formValidator ->
            val product = formValidator.validate(form.productValidation)
            val name = formValidator.validate(form.nameField)
            val mobileNumber = formValidator.validate(form.phoneField)
            val operator = formValidator.validate(form.operatorValidation)
            val money = formValidator.validate(form.amountValidation)
            // The agreement result is used only for the check, and nothing from it goes into the
            // summary.
            formValidator.validate(form.agreementsValidation)

            // checkAll runs after all six fields have been passed to the validator, so no field is
            // skipped.
            formValidator.checkAll()

            // The checked phone number joins the typed prefix and number with the picked
            // operator's id. Each cast throws ClassCastException if a field's data has another
            // type.
            val phoneNumber = PhoneNumber(
                (mobileNumber.data as PhoneNumber).prefix,
                (mobileNumber.data as PhoneNumber).phoneNumber,
                (operator.data as PrepaidInfo.Operator).operatorId
            )
            // Mode is always ELIXIR and type is always PREPAID_TRANSFER. The date is read once,
            // and the summary reuses it through checkRequestData.date, so the check and the
            // summary carry the same day even if midnight passes meanwhile.
            val checkRequestData = TransferCheckRequest(
                sourceAccount = product.data as BaseProduct,
                transferAmount = money.data as Money,
                date = DateTimeProvider.today(),
                mobileNumber = phoneNumber,
                mode = Transfer.Mode.ELIXIR,
                type = Transfer.Type.PREPAID_TRANSFER,
            )
            // Suspends until the check use case returns. The bouncer state is the only part of the
            // response the summary keeps.
            val response = transferValidateUseCase.execute(checkRequestData) as TransferCheckResponse
            val bouncer = response.bouncerState
            val sourceProduct = product.data as BaseProduct
            // The recipient check runs directly, outside formValidator. Its data may be null,
            // which the nullable cast allows, so the summary can carry no recipient.
            val recipient = form.recipientValidation.validate().data as RecipientDetails?
            PrepaidTransferSummary(
                bouncer,
                sourceProduct,
                recipient,
                name.data as String,
                phoneNumber,
                operator.data as PrepaidInfo.Operator,
                money.data as Money,
                state.saveCheckbox.isChecked.value,
                checkRequestData.date
            )
        }
    }

    /**
     * onSelect first writes the pick into the recipient flow, then fills the name and phone fields
     * only where the recipient has those values. loadSuggestions builds the picker's content from
     * the contacts use case result.
     */
    fun createRecipientPicker(presentationFactory: AppComponent): SingleRecipientPickerView {
        return presentationFactory.createRecipientSinglePicker(
            onSelect = { selectedRecipient: RecipientDetails ->
                form.selectedRecipient.setValue(selectedRecipient)
                selectedRecipient.name?.let { form.nameField.setText(it) }
                selectedRecipient.phoneNumber?.let { form.phoneField.setText(it) }
                when (selectedRecipient) {
                    is Recipient -> {
                        // Only a Recipient with a saved amount fills the amount field, using
                        // MoneyOptionsMapper's label as the text. Other RecipientDetails types,
                        // and recipients without an amount, leave the amount field unchanged.
                        selectedRecipient.transferAmount?.let {
                            form.amountField.setText(
                                AppPresentationFactory2.toLabel(it).value
                            )
                        }
                    }
                }
            },
            loadSuggestions =
            {
                // The permission request is only awaited; contacts are loaded whatever its result.
                permissionService.fetchRequestState(AppPermission.PHONE_CONTACTS)
                val recipients = prepaidRecipientSinglePickerSkeletonUseCase.execute() as PhoneRecipientsResult
                PrepaidPhonePicker(
                    registered = recipients.registered,
                    details = fromContacts(recipients.contacts),
                    phones = recipients.details,
                )
            },
        )
    }
}

// The form's parts under the names this presenter reads them by.

/** The prefilled recipient's account as the source picker's preselection hint, and the recipient kept out of it. */
private object RecipientExtractor {
    /**
     * Wraps the recipient's account number as a TransferRecipient.
     */
    fun RecipientByAccountNumber(recipient: Recipient) = TransferRecipient.RecipientByAccountNumber(recipient.accountNumber)
}

/**
 * Only the BaseProduct entries of the initial products are offered as sources, because
 * filterIsInstance drops entries of any other type.
 */
private fun ProductPickerBinder(
    form: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge,
    accountNumber: Recipient?,
    recipients: List<TransferRecipient>,
    initialProducts: List<*>,
) = ProductPickerBinder(
    accountNumber = accountNumber?.accountNumber,
    prohibitedPreselected = recipients,
    sourceProducts = initialProducts.filterIsInstance<BaseProduct>(),
    dropDownPickerBridge = form,
)

/** The source accounts and the defined recipients the prepaid form loads. */
private val TransferSources.initialProducts get() = sources

/**
 * The defined recipients go to the recipient chain, which uses them to decide about the save box.
 */
private val TransferSources.products get() = definedRecipients

/** A change of the source account or the operator clears the typed amount. */
private fun TransferFormWatcher(
    lifecycle: pl.dorlelor.square.app.common.util.ChangeNotifier,
    selectedProduct: pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource,
    operator: pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource,
    amount: pl.dorlelor.square.app.widget.TextInputModel,
) = TransferFormWatcher(scopeProvider = lifecycle, sourceAccountPicked = selectedProduct, operatorField = operator, transferAmount = amount)

/**
 * The source picker's selection source is what the watcher listens to for source account changes.
 */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.selectedProduct
    get() = selectionSource

private val pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator.input
    get() = bridge

private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge.view
    get() = uiModel

/**
 * The amount picker's widget is what the visibility chain shows or hides.
 */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.view
    get() = uiModel

/** The picked operator (the picker's resolved pick). */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.validation
    get() = formSource

/** An operator change refills the amount picker with the operator's amounts and clears its pick. */
private fun PrepaidAmountValidator(
    scope: pl.dorlelor.square.app.common.util.ChangeNotifier,
    operator: pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource,
    amountPicker: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge,
) = pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.chain.PrepaidPickerSync(scope, operator, amountPicker)

/** The amount picker while the operator lists amounts, else the typed amount. */
private fun OperatorAmountChain(
    scope: pl.dorlelor.square.app.common.util.ChangeNotifier,
    operator: pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource,
    amountPicker: pl.dorlelor.square.app.widget.PickerWidget,
    amountPickerState: pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.PickerWidget?>,
    amountInput: pl.dorlelor.square.app.widget.TextInputItem,
    amountInputState: pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.TextInputItem?>,
) = PrepaidAmountVisibility(scope, operator, amountPicker, amountPickerState, amountInput, amountInputState)

/** The picked recipient (the form's recipient flow, which the recipient check reads). */
private val PrepaidForm.selectedRecipient get() = recipientFlow

/** A picked recipient fills the name and phone fields; a defined one unticks and hides the save box. */
@Suppress("UNCHECKED_CAST")
private fun RecipientChain(
    scope: pl.dorlelor.square.app.common.util.ChangeNotifier,
    recipient: kotlinx.coroutines.flow.MutableStateFlow<*>,
    phoneField: pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator,
    saveCheckbox: pl.dorlelor.square.app.widget.ToggleSwitchItem?,
    definedRecipients: pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails,
    nameField: pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator,
    required: Boolean,
) = RecipientChain(
    scope, recipient as kotlinx.coroutines.flow.MutableStateFlow<RecipientDetails?>, listOf(phoneField), saveCheckbox,
    definedRecipients, nameField, required,
)

/** The open-an-account offer for the picked source account, written into the source row's offer holder. */
private fun OfferFlowBinder(
    recipients: () -> kotlinx.coroutines.flow.Flow<*>,
    controller: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    repository: ProposalHubRepository,
    lifecycle: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = OfferFlowBinder(
    selectedAccountDS = pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource { recipients() },
    createAccountButton = controller,
    offerRepository = repository,
    stackScope = lifecycle,
)

// The checks the form is validated by: the source account, the operator, the amount (picked or typed) and the
// agreement box.
private val PrepaidForm.productValidation get() = recipientPickerPresenter

/**
 * Gives the operator's result, whose data validateForm casts to PrepaidInfo.Operator.
 */
private val PrepaidForm.operatorValidation get() = operatorValidator

private val PrepaidForm.amountValidation get() = validationChain

/**
 * Gives the agreement check, read from the form's summarySection.
 */
private val PrepaidForm.agreementsValidation get() = summarySection

/**
 * The operator's id is the third part of the checked phone number.
 */
private val PrepaidInfo.Operator.operatorId get() = id

/** Today, in this device's time zone, the day the top-up is checked and dated. */
private object DateTimeProvider {
    /**
     * Reads the system clock and the current default time zone at each call, so a zone change
     * between two validations can change the date.
     */
    fun today() = kotlinx.datetime.Clock.System.todayIn(kotlinx.datetime.TimeZone.currentSystemDefault())
}

/** The check of a top-up: the source account, the amount, the date and the phone number with its operator. */
private fun TransferCheckRequest(
    sourceAccount: BaseProduct,
    transferAmount: Money,
    date: kotlinx.datetime.LocalDate,
    mobileNumber: PhoneNumber,
    mode: Transfer.Mode,
    type: Transfer.Type,
) = TransferCheckRequest(
    sourceProduct = sourceAccount,
    amount = transferAmount,
    paymentDate = date,
    recipientPhone = mobileNumber,
    mode = mode,
    type = type,
)

private val TransferCheckRequest.date get() = paymentDate

/** The recipient's phone number, which the recipient types hold as their country. */
private val RecipientDetails.phoneNumber: String?
    get() = country

/** A saved recipient's amount as the amount field's text. */
private object AppPresentationFactory2 {
    /**
     * Formats the money with MoneyOptionsMapper, and the label's value becomes the amount field's
     * text.
     */
    fun toLabel(money: Money) = MoneyOptionsMapper.toLabel(money)
}

/**
 * Maps the contacts' phone entries to recipient details through the domain fromContacts extension.
 */
private fun fromContacts(contacts: List<pl.dorlelor.square.app.feature.contacts.PhoneWithStatus>) = contacts.fromContacts()

/**
 * The prepaid phone picker's content under the names this presenter gives it: whether contacts may be read, the
 * contacts and the defined recipients. The picker lists recipients only ([Recipient]); a contact that is not one is not
 * listed.
 */
private fun PrepaidPhonePicker(
    registered: Boolean?,
    details: List<RecipientDetails>,
    phones: pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails,
) = RecipientPickerState.PrepaidPhonePicker(
    isContactPermissionGranted = registered,
    phoneRecipients = details.filterIsInstance<Recipient>(),
    definedRecipientsDetails = phones,
)

/** Keeps [recipient] as the picked recipient (the recipient flow holds what was picked last). */
@Suppress("UNCHECKED_CAST")
private fun kotlinx.coroutines.flow.MutableStateFlow<*>.setValue(recipient: RecipientDetails) {
    (this as kotlinx.coroutines.flow.MutableStateFlow<RecipientDetails?>).value = recipient
}
