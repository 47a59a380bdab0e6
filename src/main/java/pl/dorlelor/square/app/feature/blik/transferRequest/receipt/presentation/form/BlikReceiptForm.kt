/*
 * Builds a transfer request that splits one amount among several phone recipients, and turns the
 * checked input into a summary after a server check. The receipt form model, the recipients chain
 * and the chain view model are all created on the lifecycle's onStack notifier and share the
 * recipients field and the amount field. Presenters attached in init follow the chain's items.
 * loadSummary validates the code, amount, account, recipient list and every chain row, stops if
 * any failed, sends a check request through BlikApiService and only then builds the summary. The
 * private helpers at the end map the names used here onto members of the underlying types.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.form

import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.util.validation.ListFormValidator
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikCheckTransferRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikTransferRequestReceiver
import pl.dorlelor.square.app.feature.blik.transferRequest.common.RecipientPhoneNumber
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestAction
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestForm
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain.ReceiptChainItem
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.OverlaySheet
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikTransferRequestContext
import pl.dorlelor.square.app.feature.blik.transferRequest.common.PhoneListForm
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain.ReceiptItemChain
import pl.dorlelor.square.lib.translations.blik.BlikRequestTranslations
import pl.dorlelor.square.lib.translations.blik.TransferCommonTranslations
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain.ReceiptChainViewModel
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain.AmountSplitter
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain.ChainPresenter
import pl.dorlelor.square.app.feature.blik.transferRequest.request.chain.DialogChainPresenter
import pl.dorlelor.square.app.feature.blik.transferRequest.summary.BlikTransferRequestSummary
import pl.dorlelor.square.app.feature.blik.common.ContactsStateHolder
import pl.dorlelor.square.app.feature.blik.common.phonelist.buildPhoneContact
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.blik.transferRequest.summary.BlikTransferRequestSummary.TransferMode.ReceiptShareMode
import pl.dorlelor.square.app.feature.blik.transferRequest.summary.BlikTransferRequestSummary.Receiver
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestType
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain.ReceiptChainItem.RecipientItem
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection.PhoneEntry
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection.PhoneEntry.Normal as NormalPhone
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection.PhoneEntry.Own as OwnPhone

/**
 * phonesRepository may be null and is only passed to ContactsStateHolder, together with a loader
 * that runs the skeleton use case and takes its contacts.
 */
class BlikReceiptForm(
    private val blikRepository: BlikApiService,
    lifecycle: Lifecycle,
    phonesRepository: PhoneContactList?,
    permissionService: AppPermissionObserver,
    blikTransferSkeletonUseCase: NoArgUseCase<*>,
    phoneNumberStatusRepository: RecipientStatusRepository,
    limits: BlikLimitsResponse.BlikTransferRequestLimit,
    details: BlikDetailsResponse,
    userProfile: UserProfile,
    actionEventBus: EventBus
) {
    /**
     * The loader casts the use case result to BlikTransferRequestContext and turns a missing
     * contact list into an empty, non-truncated one.
     */
    private val contactsStateHolder = ContactsStateHolder(
        permissionService,
        lifecycle.getScope(),
        { blikTransferSkeletonUseCase.execute().contact },
        phonesRepository
    )

    /**
     * Every amount in this class is in DEFAULT_CURRENCY, the same currency the form model is built
     * with.
     */
    private val receiptFormModel = ReceiptForm(
        lifecycle,
        details,
        limits,
        DEFAULT_CURRENCY
    )

    /**
     * The recipients section and the limits section both come from the model's limitCounter, using
     * its formSection and its dialog. The overlay exists only when the details' p2prLimitExceeded
     * flag is true.
     */
    val form = with(receiptFormModel) {
        TransferRequestForm(
            detailsSection = createDetailsSection(),
            amountSection = createAmountSection(),
            recipientSection = getRecipientsModel().createSection(),
            accountSelectorSection = createAccountSection(),
            buttonSection = createButton(TransferRequestAction.Submit),
            limitsSection = getRecipientsModel().getLimits(),
            overlay = createNoAccessBanner(details.noAccess)
        )
    }

    /**
     * New phones arrive through the recipients field of limitCounter, capped by
     * maxContactLimitPerPackage. The user's own number (details.phone, possibly null) is passed as
     * ownNumber. The formatter reads the holder's contacts on every call, so each phone string is
     * matched against the latest contact list.
     */
    private val recipientsChain = ReceiptChainItem(
        changeNotifier = lifecycle.getScope(),
        amount = receiptFormModel.getRecipientsModel().getRecipientsField(),
        max = limits.maxReceivers,
        formatter = { buildPhoneContact(it, contactsStateHolder.getContact()) },
        currentPhoneNumber = details.phoneNumber,
        userProfile = userProfile,
        statusRepository = phoneNumberStatusRepository
    )

    /**
     * Declared after recipientsChain because it reads the chain's phonesSource; it also receives
     * the amount field's bridge, limitCounter and the limits.
     */
    private val chainEntry = ReceiptChainViewModel(
        lifecycle.getScope(),
        recipientsChain.getRecipients(),
        receiptFormModel.getAmountField().getBridge(),
        receiptFormModel.getRecipientsModel(),
        limits
    )

    // Created for their side effects only; no reference to them is kept.
    init {
        // AmountSplitter and ChainPresenter both follow chainEntry's recipientsForm items with the
        // same amount field, so they must be created after chainEntry.
        AmountSplitter(
            lifecycle.getScope(),
            chainEntry.getItems(),
            receiptFormModel.getAmountField()
        )

        ChainPresenter(
            lifecycle.getScope(),
            chainEntry.getItems(),
            receiptFormModel.getAmountField(),
            actionEventBus
        )

        // Unlike the other presenters, it runs on the onVisible notifier and follows the chain's
        // dialogSource.
        DialogChainPresenter(
            lifecycle.getDialogScope(),
            recipientsChain.getPhoneInput(),
            receiptFormModel.getRecipientsModel()
        )
    }

    private fun createNoAccessBanner(noAccess: Boolean?): OverlaySheet? {
        // Only an explicit true shows the sheet; null and false both leave the form without an
        // overlay.
        if (noAccess == true) {
            val text = Translations.Blik.transferRequest.noAccess.message

            // The button uses the sheet's goBack text and sends TransferRequestAction.Confirm when
            // pressed.
            val textAction = TextAction(
                text = Translations.Blik.transferRequest.noAccess.button,
                action = TransferRequestAction.Confirm,
            )

            return OverlaySheet(
                ImageSource.IconImage(Icon.ServiceIcon.BLIK_NO_ACCESS),
                null,
                listOf(text),
                textAction
            )
        } else {
            return null
        }
    }

    suspend fun loadSummary(): BlikTransferRequestSummary =
        runValidation(form) {
            // Every validate call comes before throwIfInvalid. The casts of the validated values
            // come only after it.
            val code = validate(receiptFormModel.getCodeField())
            val amount = validate(receiptFormModel.getAmountField())

            val senderAccount = validate(receiptFormModel.getPickerValidation())
            // The recipient list check runs only when the chain itself validates.
            val isRecipientsChainComplete = validate(recipientsChain).isValid

            if (isRecipientsChainComplete) {
                validate(
                    ListFormValidator(
                        receiptFormModel
                            .getRecipientsModel()
                            .getRecipientsField()
                            .getBridge(),
                        recipientsChain.getRecipients()
                            .getFlow()
                            .first()
                    ) {
                        // Own entries are dropped before the list check, so the user's own number
                        // does not count as a recipient. A chain of [Own, A, B] is checked as [A,
                        // B].
                        it.filter { recipient ->
                            recipient !is RecipientItem.Own
                        }
                    }
                )
            }

            // Takes the chain's current rows from the first value of recipientsForm. Each row is
            // paired with the result of validating its phone validator, and that result later
            // supplies the row's amount.
            val receiptRequestItems = chainEntry
                .getItems()
                .getFlow()
                .first().let { it as List<ReceiptItemChain> }
                .map {
                    it to validate(it.getValidator())
                }

            throwIfInvalid()

            // The code field's value serves both as the sender BLIK account in the check request
            // and as the summary's transferTitle.
            val blikAccount = code.value as String

            // Each receiver gets its row's amount in PLN and the row's recipient from isAllowed.
            // The display name falls back to the contact's name when displayName is null.
            val receivers = receiptRequestItems.map { (recipientItem, recipientItemResults) ->
                val amount = recipientItemResults.value as Amount
                val recipientPhoneNumber = recipientItem.getPhoneNumber()

                Receiver(
                    amount = Money.of(amount, DEFAULT_CURRENCY),
                    recipientPhoneNumber = recipientPhoneNumber,
                    recipientDisplayName = recipientPhoneNumber.phoneContact.displayName
                        ?: recipientPhoneNumber.phoneContact.name
                )
            }

            val request = buildCheckRequest(
                blikAccount,
                receivers
            )
            // The check's result is not read. The summary below is built only once the call has
            // returned.
            blikRepository.checkTransfer(request)

            // The summary's total is the amount field's value, not a sum of the receivers'
            // amounts.
            BlikTransferRequestSummary(
                senderBlikAccount = blikAccount,
                senderAccount = senderAccount.value as BaseProduct,
                mode = ReceiptShareMode(
                    requests = receivers
                ),
                amount = Money.of(amount.value as Amount, DEFAULT_CURRENCY)
            )
        }

    /**
     * Each receiver keeps its amount and name, and its phone becomes the contact's
     * toPhoneNumber(). The request is always typed BREAKDOWN_BILL.
     */
    private fun buildCheckRequest(blikAccount: String, list: List<Receiver>) = BlikCheckTransferRequest(
        blikAccount,
        list.map {
            BlikTransferRequestReceiver(
                amount = it.amount,
                phone = it.recipientPhoneNumber.phoneContact.fullPhoneNumber,
                name = it.recipientDisplayName
            )
        },
        TransferRequestType.BREAKDOWN_BILL
    )

    /**
     * Replaces the chain's recipients with the picks, keeping their order. Normal picks become
     * RecipientItem.Normal with false and Own picks become RecipientItem.Own with true.
     */
    fun onRecipientsSelected(list: List<PhoneEntry>) {
        recipientsChain.setRecipients(
            list.map { number ->
                when (number) {
                    is NormalPhone -> RecipientItem.Normal(number.phone, false)
                    is OwnPhone -> RecipientItem.Own(number.phone, true)
                }
            }
        )
    }

    /**
     * The multi picker's picks as it hands them back (bare phones). The share picker listed the chain's Own entries as
     * the user's own number, so a pick that is one of them stays Own; every other pick is a contact.
     */
    @JvmName("onPhonesSelected")
    fun onRecipientsSelected(list: List<pl.dorlelor.square.app.common.domain.phone.PhoneRecipient>) {
        // Membership in ownRecipients relies on PhoneRecipient equality, so a pick equal to any
        // own entry is wrapped as OwnPhone.
        val own = recipientsChain.ownRecipients
        onRecipientsSelected(list.map { if (it in own) OwnPhone(it) else NormalPhone(it) })
    }

    fun reset() {
        recipientsChain.clear()
    }

    /**
     * Suspends until the chain's phonesSource emits, then returns that first value.
     */
    suspend fun loadRecipientsList() = recipientsChain.getRecipients().getFlow().first()

    private companion object {
        // PLN is used for every Money built in loadSummary and for the form model's currency.
        private val DEFAULT_CURRENCY = Currency.pln()
    }

    fun submitRecipientPhone(recipientPhoneNumber: RecipientPhoneNumber) {
        // addRecipient is mapped below onto the chain's removeRecipient.
        recipientsChain.addRecipient(recipientPhoneNumber)
    }
}

// The form's calls in the form written above; each hands on to the declaration under its own names.

/** The persistent notifier the chains run on, and the visible one the dialog chain follows (as in the request form). */
private fun Lifecycle.getScope() = onStack

private fun Lifecycle.getDialogScope() = onVisible

/** The skeleton's contacts (the skeleton is the BlikTransferRequestContext); none is an empty list, as the blacklist form reloads them. */
private val Any?.contact: PhoneContactList
    get() = (this as BlikTransferRequestContext).contact ?: PhoneContactList(emptyList(), truncated = false)

/**
 * Reads the holder's contacts at call time rather than caching them.
 */
private fun ContactsStateHolder.getContact() = contacts

/** The receipt model's sections and fields. */
private fun ReceiptForm.createDetailsSection() = secondaryRows

private fun ReceiptForm.createAmountSection() = footerRows

private fun ReceiptForm.createAccountSection() = primaryRows

/**
 * The recipients model is the receipt form's limitCounter, which the PhoneListForm helpers below
 * read.
 */
private fun ReceiptForm.getRecipientsModel() = limitCounter

private fun ReceiptForm.getAmountField() = amountField

private fun ReceiptForm.getCodeField() = codeField

private fun ReceiptForm.getPickerValidation() = pickerValidation

/** The recipients form's section, its dialog (the limit dialog the screen shows from limitsSection) and its phone field. */
private fun PhoneListForm.createSection() = formSection

private fun PhoneListForm.getLimits() = dialog

private fun PhoneListForm.getRecipientsField() = form

/**
 * Both the amount bridge given to the chain view model and the recipients bridge used in
 * loadSummary come from here.
 */
private fun FormFieldValidator.getBridge() = bridge

/** No access to transfer requests: the details' limit-exceeded flag and the transfer request "limits exceeded" sheet. */
private val BlikDetailsResponse.noAccess get() = p2prLimitExceeded

/**
 * Ignores its receiver and always returns the common transfer translations' limits-exceeded sheet.
 */
private val BlikRequestTranslations.noAccess get() = Translations.BlikTranslations.transferCommon.getLimitsExceededSheet()

private val TransferCommonTranslations.LimitsExceededSheetTranslations.button get() = goBack

/**
 * Supplies the cap used as the chain's maxPhones.
 */
private val BlikLimitsResponse.BlikTransferRequestLimit.maxReceivers get() = maxContactLimitPerPackage

/** The user's own number. */
private val BlikDetailsResponse.phoneNumber get() = phone

/** The recipients chain under the names this form passes. */
private fun ReceiptChainItem(
    changeNotifier: ChangeNotifier,
    amount: FormFieldValidator,
    max: Int,
    formatter: (String) -> PhoneRecipient,
    currentPhoneNumber: String?,
    userProfile: UserProfile,
    statusRepository: RecipientStatusRepository,
) = ReceiptChainItem(
    scopeProvider = changeNotifier,
    newPhoneAddedSource = amount,
    maxPhones = max,
    phoneRecipientMapper = formatter,
    ownNumber = currentPhoneNumber,
    userProfile = userProfile,
    phoneNumberStatusRepository = statusRepository,
)

/** The chain's recipients list and its limit dialog. */
private fun ReceiptChainItem.getRecipients() = phonesSource

/**
 * The dialog source followed by DialogChainPresenter.
 */
private fun ReceiptChainItem.getPhoneInput() = dialogSource

/** Clears the added recipients; the user's own number stays. */
private fun ReceiptChainItem.clear() = removeAddedRecipients()

/**
 * A row's action (TransferRequestAction.SelectItem, the row's delete button and its trash swipe
 * badge): the row leaves the chain, as the request form's picker removes it.
 */
private fun ReceiptChainItem.addRecipient(item: TransferRequestSource) = removeRecipient(item)

/**
 * The row list read by AmountSplitter, ChainPresenter and loadSummary.
 */
private fun ReceiptChainViewModel.getItems() = recipientsForm

/** A chain row's amount check and its recipient. */
private fun ReceiptItemChain.getValidator() = phone

/**
 * Supplies the RecipientItem whose recipient gives each receiver's phone and name.
 */
private fun ReceiptItemChain.getPhoneNumber() = isAllowed

private val RecipientItem.phoneContact get() = recipient

/**
 * Supplies the phone string sent in each BlikTransferRequestReceiver.
 */
private val PhoneRecipient.fullPhoneNumber get() = toPhoneNumber()

/** The recipients the chain held when the form was sent. */
@Suppress("UNCHECKED_CAST")
private fun ListFormValidator(bridge: FormBridge, items: Any?, inputFilter: (List<Any>) -> List<Any>) =
    ListFormValidator(bridge, items as List<Any>, inputFilter)

/**
 * Matches loadSummary's parameter names to Receiver's phoneNumber and name.
 */
private fun Receiver(amount: Money, recipientPhoneNumber: RecipientItem, recipientDisplayName: String?) =
    Receiver(amount = amount, phoneNumber = recipientPhoneNumber, name = recipientDisplayName)

private val Receiver.recipientPhoneNumber get() = phoneNumber

private val Receiver.recipientDisplayName get() = name

/**
 * Wraps the receivers list as the summary's ReceiptShareMode.
 */
private fun ReceiptShareMode(requests: List<Receiver>) = ReceiptShareMode(receivers = requests)

/** The summary: the request title (the form's title field), the sender account, the share mode and the total. */
private fun BlikTransferRequestSummary(senderBlikAccount: String, senderAccount: BaseProduct, mode: BlikTransferRequestSummary.TransferMode, amount: Money) =
    BlikTransferRequestSummary(transferTitle = senderBlikAccount, amount = amount, account = senderAccount, mode = mode)
