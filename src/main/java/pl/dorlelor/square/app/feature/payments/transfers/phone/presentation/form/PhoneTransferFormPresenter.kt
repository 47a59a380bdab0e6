/*
 * Drives the phone transfer form: it builds the form and its screen, then binds the source picker,
 * the phone number's status chain and the account offer to them. Construction order matters: the
 * form comes first, then the screen, the source binder, the chain, and finally the chain builder
 * and offer binder, each reading what was set before it. checkTransfer validates the fields, sends
 * a check request for a PLN phone transfer, and ends with a summary built from the same validated
 * values and instant. recipientPicker's callback stores the picked contact and refills the fields
 * through fillFields.
 */
package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.form

import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.phone.fromContacts
import pl.dorlelor.square.app.common.domain.phone.fromTransferRecipient
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.phone.SourceSelection
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferScreen
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.RecipientPrefill
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.chain.PhoneNumberChain
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.chain.PhoneTransferChainBuilder
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.RecipientPickerState
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipient
import pl.dorlelor.square.app.feature.blik.usecase.phone.PhoneRecipientsResult
import kotlinx.datetime.toLocalDateTime

/**
 * Phone transfer form controller.
 */
class PhoneTransferFormPresenter(
    prefill: RecipientPrefill?,
    skeleton: SourceSelection,
    blikLimits: BlikLimitsResponse,
    phoneNumberStatusRepository: RecipientStatusRepository,
    offerRepository: ProposalHubRepository,
    lifecycle: Lifecycle,
    sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    item: InstantOnboardingItem?,
    private val permissionService: AppPermissionObserver,
    private val dateTimeProvider: DateTimeProvider,
    private val transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    private val blikRecipientSinglePickerSkeletonUseCase: NoArgUseCase<*>,
) {
    /**
     * Built first because the screen, the binders and checkTransfer all read its bridges. The
     * prefill is handed to it here.
     */
    val form = PhoneTransferForm(lifecycle, blikLimits, prefill)

    /**
     * Copies the selected contact and the prefilled values into the form fields. Each step is
     * skipped when its value is null, so that field keeps its current text. Called from the
     * recipient picker's callback after selectedContact and the prefilled values are updated.
     */
    fun fillFields() {
        // With no selected contact (for example when fromTransferRecipient returned null), every
        // field is left untouched, including amount and title.
        val recipient = form.selectedContact.value ?: return
        recipient.name?.let { form.recipientField.setText(it) }
        recipient.phoneNumber?.let { form.phoneField.setText(it) }
        // The amount is written as the text of MoneyOptionsMapper's label for it.
        prefilledAmount?.let { form.amountField.setText(MoneyOptionsMapper.toLabel(it).text) }
        prefilledText?.let { form.titleField.setText(it) }
    }

    /**
     * Initialized after form and before the init blocks below, which read screen.recipientState
     * and screen.detailsInfotip. The factory runs only here, so the screen is never rebuilt.
     */
    val screen: PhoneTransferScreen = PhoneFormStateFactory(
        form, dateTimeProvider, sendInstantOnboardingUserBehaviourUseCase
    ).create(item)

    // Mutable copies so the contact-picker callback can update them.
    private var prefilledAmount = prefill?.amount
    /**
     * Both start from the prefill and change only when the picked recipient is a Recipient. Any
     * other pick leaves the previous values, which fillFields then writes again.
     */
    private var prefilledText = prefill?.phoneNumber

    /**
     * The binder wires the source products into form.contactPicker. The binder object itself is
     * not kept in a field.
     */
    init {
        // Falls back to the account number of skeleton.preselectedSource when the prefill has none; in
        // that case the recipient list is empty.
        val accountNumber = prefill?.accountNumber ?: skeleton.preselectedSource.accountNumber
        // With a prefill account number A, the preselected account is A and A is also passed as
        // prohibitedPreselected. Without one, the skeleton's preselected source is used and the
        // list is empty.
        val recipients = listOfNotNull(prefill?.accountNumber?.let { TransferRecipient.RecipientByAccountNumber(it) })
        ProductPickerBinder(
            accountNumber = accountNumber,
            prohibitedPreselected = recipients,
            sourceProducts = skeleton.allProducts,
            dropDownPickerBridge = form.contactPicker,
        )
    }

    /**
     * Declared before the second init block, which reads chain.status. Kotlin runs initializers in
     * declaration order, so moving this line below that block would pass an uninitialized chain.
     * checkTransfer also validates the phone number through this chain.
     */
    private val chain = PhoneNumberChain(lifecycle.onStack, phoneNumberStatusRepository, form.phoneField)

    init {
        // Gets the status from chain.errorSource(), along with the phone field's bridge, the phone
        // number row and the infotip holder the factory created empty.
        PhoneTransferChainBuilder(
            lifecycle.onStack,
            chain.status,
            form.phoneField.input,
            screen.recipientState,
            screen.detailsInfotip,
        )
        // pendingState is the holder the factory put into the source row's createProduct slot, so
        // the offer for the selected account lands in that row. Each call of trigger reads
        // contactPicker's selectedValue at that moment and wraps it in a one-element flow.
        OfferFlowBinder(
            trigger = { kotlinx.coroutines.flow.flowOf(form.contactPicker.selected) },
            pendingState = form.pendingState,
            offerRepository = offerRepository,
            lifecycle = lifecycle.onStack,
        )
    }

    /**
     * Validates the recipient name, source, title, amount and phone number, then calls the check
     * use case. The summary is the block's last expression, so it is the block's result.
     */
    suspend fun checkTransfer() = runValidation(screen) {
        // Every value is passed to validate before throwIfInvalid, and the request below is built
        // only after that call returns. Each result is read later through .value.
        val recipientName = validate(form.recipientField)
        val source = validate(form.pickerState)
        val title = validate(form.titleField)
        val amount = validate(form.amountField)
        // One instant serves both the request and the summary, so both get the same local date,
        // even near midnight. toLocalDate converts it in the device's time zone.
        val date = dateTimeProvider.getInstant()
        // The phone number is validated through the chain rather than through the phone field
        // directly.
        val recipientNumber = validate(chain)

        throwIfInvalid()

        // The local Money.of helper casts the amount's value to Amount. The currency is always
        // PLN, as in the amount field's prefix.
        val money = Money.of(amount.value, Currency.PLN)
        // Mode ELIXIR and type PHONE_TRANSFER are fixed for this form. The use case's response
        // value is not read here; the summary is built once the call returns.
        transferValidateUseCase(
            TransferCheckRequest(
                product = source.value,
                amount = money,
                title = title.value,
                date = date,
                phoneNumber = recipientNumber.value,
                mode = Transfer.Mode.ELIXIR,
                type = Transfer.Type.PHONE_TRANSFER,
            )
        )

        // recipient comes from form.transferController's own validate call, separate from the
        // fields checked above, and transferInfo is always null.
        PhoneTransferSummary(
            source = source.value,
            recipient = form.transferController.validate().value,
            recipientNumber = recipientNumber.value,
            recipientName = recipientName.value,
            amount = money,
            title = title.value,
            date = date,
        )
    }

    /**
     * onResponse converts the pick, stores it in selectedContact and refills the fields. The
     * loader first fetches the contacts permission state, then runs the skeleton use case and
     * casts its result to PhoneRecipientsResult. Only the Recipient entries among the converted
     * contacts are listed.
     */
    fun recipientPicker(presentationFactory: AppComponent): SingleRecipientPickerView =
        presentationFactory.recipientSinglePicker(
            onResponse = { recipientDetails ->
                form.selectedContact.value = fromTransferRecipient(recipientDetails)
                if (recipientDetails is Recipient) {
                    // Only a Recipient carries a transfer amount and title. Any other pick keeps
                    // the values set before.
                    prefilledAmount = recipientDetails.transferAmount
                    prefilledText = recipientDetails.transferTitle
                }
                fillFields()
            },
            contactsLoader = {
                permissionService.fetchRequestState(AppPermission.PHONE_CONTACTS)
                val skeleton = blikRecipientSinglePickerSkeletonUseCase.invoke() as PhoneRecipientsResult
                BlikPhonePicker(
                    registered = skeleton.registered,
                    existing = fromContacts(skeleton.contacts),
                    offer = skeleton.details,
                )
            }
        )
}

/** The contact's phone number, which the recipient types hold as their country ([fromTransferRecipient] reads it so). */
private val RecipientDetails.phoneNumber: String?
    get() = country

/** The phone number's BLIK status lookup, which drives the phone field's hint and the amount infotip. */
private val PhoneNumberChain.status
    get() = errorSource()

/** The phone number row, whose icon shows the number's BLIK status. */
private val PhoneTransferScreen.recipientState
    get() = transferRecipientPhoneNumber

/** The chain with the screen's infotip holder as the screen types it (it holds the infotip, or null). */
@Suppress("UNCHECKED_CAST")
private fun PhoneTransferChainBuilder(
    scopeProvider: pl.dorlelor.square.app.common.util.ChangeNotifier,
    status: pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource,
    bridge: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge,
    input: pl.dorlelor.square.app.widget.lists.input.IconTextInput,
    detailsInfotip: pl.dorlelor.square.app.common.domain.StateHolder<*>,
) = PhoneTransferChainBuilder(
    scopeProvider, status, bridge, input,
    detailsInfotip as pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.lists.BorderedTextItem?>,
)

/** The source account picked (or preselected) now. */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.selected
    get() = selectedValue

/** The open-an-account offer for the picked source account, written into the source row's offer holder. */
private fun OfferFlowBinder(
    trigger: () -> kotlinx.coroutines.flow.Flow<*>,
    pendingState: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    offerRepository: ProposalHubRepository,
    lifecycle: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = OfferFlowBinder(
    selectedAccountDS = pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource { trigger() },
    createAccountButton = pendingState,
    offerRepository = offerRepository,
    stackScope = lifecycle,
)

/** The amount typed, in [currency]. */
private fun Money.Companion.of(value: Any?, currency: Currency) = Money.of(value as pl.dorlelor.square.app.common.domain.Amount, currency)

/** The day of [instant] in this device's time zone. */
private fun kotlinx.datetime.Instant.toLocalDate() =
    toLocalDateTime(kotlinx.datetime.TimeZone.currentSystemDefault()).date

/** The check of a phone transfer: the source product, amount, title, date and the recipient's phone number. */
private fun TransferCheckRequest(
    product: Any?,
    amount: Money,
    title: Any?,
    date: kotlinx.datetime.Instant,
    phoneNumber: Any?,
    mode: Transfer.Mode,
    type: Transfer.Type,
) = TransferCheckRequest(
    sourceProduct = product as pl.dorlelor.square.app.common.domain.BaseProduct,
    amount = amount,
    title = title as String?,
    paymentDate = date.toLocalDate(),
    recipientPhone = phoneNumber as pl.dorlelor.square.app.common.domain.PhoneNumber?,
    mode = mode,
    type = type,
)

/** The summary from the validated values; a phone transfer has no transfer info. */
private fun PhoneTransferSummary(
    source: Any?,
    recipient: RecipientDetails?,
    recipientNumber: Any?,
    recipientName: Any?,
    amount: Money,
    title: Any?,
    date: kotlinx.datetime.Instant,
) = PhoneTransferSummary(
    sourceProduct = source as pl.dorlelor.square.app.common.domain.BaseProduct,
    recipient = recipient,
    recipientPhone = recipientNumber as pl.dorlelor.square.app.common.domain.PhoneNumber,
    recipientName = recipientName as String,
    amount = amount,
    title = title as String?,
    selectedDate = date.toLocalDate(),
    transferInfo = null,
)

/** The picked recipient as the phone form keeps it: its name and phone number. */
private fun fromTransferRecipient(recipient: RecipientDetails): RecipientDetails? = recipient.fromTransferRecipient()

/**
 * Converts the phone contacts with their statuses into recipient details. BlikPhonePicker then
 * keeps only the Recipient entries.
 */
private fun fromContacts(contacts: List<pl.dorlelor.square.app.feature.contacts.PhoneWithStatus>) = contacts.fromContacts()

/**
 * The BLIK phone picker's content under the names this presenter gives it: whether contacts may be read, the contacts
 * and the defined recipients. The picker lists recipients only ([Recipient]); a contact that is not one is not listed.
 */
private fun BlikPhonePicker(
    registered: Boolean?,
    existing: List<RecipientDetails>,
    offer: pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails,
) = RecipientPickerState.BlikPhonePicker(
    isContactPermissionGranted = registered,
    phoneRecipients = existing.filterIsInstance<Recipient>(),
    definedRecipientsDetails = offer,
)
