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
     * Declared first because the screen, the product picker and the phone chain below all read it
     * during construction. Property initialisers and init blocks run top to bottom.
     */
    val form = PhoneTransferForm(lifecycle, blikLimits, prefill)

    /**
     * Copies the selected contact into the form. Does nothing when no contact is selected. A null
     * name, number, amount or title leaves that field's current text in place rather than clearing
     * it.
     */
    fun fillFields() {
        val recipient = form.selectedContact.value ?: return
        recipient.name?.let { form.recipientField.setText(it) }
        recipient.phoneNumber?.let { form.phoneField.setText(it) }
        prefilledAmount?.let { form.amountField.setText(MoneyOptionsMapper.toLabel(it).text) }
        prefilledText?.let { form.titleField.setText(it) }
    }

    /**
     * Built once per presenter. Whether item is null decides if the screen has an onboarding part.
     */
    val screen: PhoneTransferScreen = PhoneFormStateFactory(
        form, dateTimeProvider, sendInstantOnboardingUserBehaviourUseCase
    ).create(item)

    // Mutable copies so the contact-picker callback can update them.
    private var prefilledAmount = prefill?.amount
    private var prefilledText = prefill?.phoneNumber

    init {
        // Falls back to the account number of skeleton.allProducts when the prefill has none; in
        // that case the recipient list is empty.
        val accountNumber = prefill?.accountNumber ?: skeleton.allProducts.accountNumber
        val recipients = listOfNotNull(prefill?.accountNumber?.let { RecipientDetails.ByAccountNumber(it) })
        // The instance is not stored, so only its construction has any effect here.
        ProductPickerBinder(
            accountNumber = accountNumber,
            recipients = recipients,
            preselectedSource = skeleton.preselectedSource,
            screenState = form.contactPicker,
        )
    }

    /**
     * Must stay above the second init block, which reads chain.status.
     */
    private val chain = PhoneNumberChain(lifecycle.onStack, phoneNumberStatusRepository, form.phoneField)

    init {
        PhoneTransferChainBuilder(
            lifecycle.onStack,
            chain.status,
            form.phoneField.input,
            screen.recipientState,
            screen.detailsInfotip,
        )
        OfferFlowBinder(
            trigger = { kotlinx.coroutines.flow.i.K(form.contactPicker.selected) },
            pendingState = form.pendingState,
            offerRepository = offerRepository,
            lifecycle = lifecycle.onStack,
        )
    }

    /**
     * The clock is read once so the checked request and the summary carry the same date. No
     * validated value is used until throwIfInvalid has passed.
     */
    suspend fun checkTransfer() = runValidation(screen) {
        val recipientName = validate(form.recipientField)
        val source = validate(form.pickerState)
        val title = validate(form.titleField)
        val amount = validate(form.amountField)
        val date = dateTimeProvider.getInstant()
        val recipientNumber = validate(chain)

        throwIfInvalid()

        // Amounts are always in PLN and always sent as an ELIXIR phone transfer.
        val money = Money.of(amount.value, Currency.PLN)
        // Runs before the summary is built, so if this check throws, no summary is returned.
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
     * selectedContact is set before fillFields, which returns early without it. Only a Recipient
     * response replaces the prefilled amount and title; any other kind keeps the earlier values.
     */
    fun recipientPicker(presentationFactory: AppComponent): SingleRecipientPickerView =
        presentationFactory.recipientSinglePicker(
            onResponse = { recipientDetails ->
                form.selectedContact.value = fromTransferRecipient(recipientDetails)
                if (recipientDetails is Recipient) {
                    // A null amount or title here still replaces the earlier prefill, but
                    // fillFields then leaves the matching field untouched.
                    prefilledAmount = recipientDetails.transferAmount
                    prefilledText = recipientDetails.transferTitle
                }
                fillFields()
            },
            contactsLoader = {
                permissionService.fetchRequestState(AppPermission.PHONE_CONTACTS)
                val skeleton = blikRecipientSinglePickerSkeletonUseCase.invoke()
                RecipientPickerState.BlikPhonePicker(
                    registered = skeleton.registered,
                    existing = fromContacts(skeleton.contacts),
                    offer = skeleton.details,
                )
            }
        )
}
