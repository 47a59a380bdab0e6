/*
 * Drives the BLIK transfer request screen: it builds the contacts holder, the form sections and
 * the recipients list, and exposes them as one TransferRequestForm in screenState. The recipients
 * list adds numbers typed in the recipients form's phone field and resolves them against the
 * loaded contacts. Two chain presenters started in init push the list's summary and rows back into
 * that form. The screen changes the list through updateRecipients, resetRecipients and
 * selectRecipient, and submitRequest validates every section, sends a check request and turns the
 * values into a summary. formBuilder must be declared before recipientPicker and screenState,
 * since both read its sections while being built.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.request

import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.util.validation.ListFormValidator
import pl.dorlelor.square.app.feature.blik.common.ContactsStateHolder
import pl.dorlelor.square.app.feature.blik.common.phonelist.buildPhoneContact
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikCheckTransferRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikPhoneSkeleton
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikTransferRequestReceiver
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestType
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestAction
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestForm
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.feature.blik.transferRequest.request.chain.DialogChainPresenter
import pl.dorlelor.square.app.feature.blik.transferRequest.request.chain.ItemsChainPresenter
import pl.dorlelor.square.app.feature.blik.transferRequest.summary.BlikTransferRequestSummary
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository
import pl.dorlelor.square.app.widget.OverlaySheet
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.blik.common.phonelist.PhoneListMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.common.PhoneListForm
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.lib.translations.blik.TransferCommonTranslations

/**
 * Most constructor arguments are used only to build the members; only blikRepository is kept, for
 * the check call in submitRequest.
 */
class BlikTransferRequestPresenter(
    lifecycle: Lifecycle,
    blikTransferSkeletonUseCase: NoArgUseCase<BlikPhoneSkeleton>,
    phoneContactList: PhoneContactList?,
    phoneNumberStatusRepository: RecipientStatusRepository,
    limits: BlikLimitsResponse.BlikTransferRequestLimit,
    details: BlikDetailsResponse,
    permissionService : AppPermissionObserver,
    private val blikRepository: BlikApiService,
) {

    /**
     * Holds the phone contacts, starting from phoneContactList, which may be null. Each reload
     * asks the skeleton use case for its contact list, and a null list falls back to an empty,
     * non-truncated one.
     */
    private val transferDelegate = ContactsStateHolder(
        permissionService = permissionService,
        lifecycle = lifecycle.onStack,
        selfContact = { blikTransferSkeletonUseCase().contact },
        resolver = phoneContactList,
    )
    /**
     * Builds the form sections in PLN from the details and limits; recipientPicker, screenState
     * and init all read its sections.
     */
    private val formBuilder = TransferRequestPresenter(
        lifecycle, details, limits, currency
    )
    /**
     * Scoped to the visible screen, it adds numbers typed in the recipients form's phone field and
     * passes the user's own number from details as ownNumber. It caps the list at
     * maxContactLimitPerPackage. The mapper reads transferDelegate's contacts at call time, so a
     * number typed after contacts load is matched against them.
     */
    private val recipientPicker = RecipientListPresenter(
        surface = lifecycle.onVisible,
        userPhone = details.phone,
        statusRepository = phoneNumberStatusRepository,
        maxAmountFlow = formBuilder.amountSection.amountField,
        maxItemCount = limits.maxContactLimitPerPackage,
        resolvePhoneNumber = { phone: String -> phone.buildPhoneContact(transferDelegate.contacts()) }
    )

    /**
     * The button section uses the Retry action, and the overlay is set only when details reports
     * p2prLimitExceeded as true.
     */
    val screenState = TransferRequestForm(
        summary = formBuilder.summarySection,
        confirmation = formBuilder.confirmSection,
        form = formBuilder.amountSection.formSection,
        picker = formBuilder.pickerSection,
        info = formBuilder.createActionButton(TransferRequestAction.Retry),
        hint = formBuilder.amountSection.hint,
        banner = buildNoAccessBanner(details.p2prLimitExceeded),
    )

    init {
        // Writes the recipients list's summary state into the recipients form's dialog while the
        // screen is visible; the instance is not kept in a field.
        DialogChainPresenter(
            surface = lifecycle.onVisible,
            onDocument = recipientPicker.summaryField,
            form = formBuilder.amountSection,
        )
        // Scoped to the stack notifier rather than the visible one, it turns each emitted
        // recipients list into rows: a header built from the count through renderItem, then the
        // config's rows. An empty list maps to no rows at all.
        ItemsChainPresenter(
            surface = lifecycle.onStack,
            list = recipientPicker.stateField,
            form = formBuilder.amountSection,
            mapData = { phones ->
                TransferRequestPhoneListConfig.mapPhones(
                    phoneList = phones,
                    renderPhone = { formBuilder.amountSection.renderItem(it) },
                    selectionTarget = { emptyList() },
                )
            }
        )
    }

    /**
     * Each picker entry contributes its items as one element, so the list passed on has one
     * element per entry, in the picker's order.
     */
    fun updateRecipients(list: List<PhoneSelection.PhoneEntry>) {
        val products = list.map { it.items }
        recipientPicker.setNumbers(products)
    }

    fun resetRecipients() {
        recipientPicker.clearRecipients()
    }

    /**
     * Hands the source to removeRecipient, taking it off the list; the rows' SelectItem actions
     * carry such sources.
     */
    fun selectRecipient(recipientPhoneNumber: TransferRequestSource) {
        recipientPicker.removeRecipient(recipientPhoneNumber)
    }

    /**
     * Suspends for the first value of the list state, casts it to TransferRequestSource items and
     * returns their phones in list order; first() throws NoSuchElementException if the flow
     * completes without emitting.
     */
    suspend fun getRecipientPhoneNumbers() = recipientPicker
        .stateField
        .asFlow()
        .first().let { it as List<TransferRequestSource> }
        .map { it.phone }

    /**
     * Runs inside the form's validation, with screenState as the error container. The check call's
     * result is not read, so only whether checkTransfer completes or throws affects the returned
     * summary.
     */
    suspend fun submitRequest() = screenState.submitSync {

        // The title, amount and sender account are validated in that order; each result's value is
        // read only after ensureValid.
        val titleResult = asserting(formBuilder.limitForm)
        val amountResult = asserting(formBuilder.amountForm)
        val recipient = asserting(formBuilder.pickerValidator)
        // the recipient list is checked against the amount field only when the picker itself is valid
        val recipientPhones = if (asserting(recipientPicker).isValid) {
            // This bridge is the recipients form's phone search field, so the list validator
            // reports against that field, checking the list as it stands at submit time.
            val amountBridge = formBuilder.amountSection.amountField.bridge
            val items = recipientPicker.stateField.asFlow().first()
            asserting(ListFormValidator(amountBridge, items))
        } else null
        // Every validate call runs before checkAll, so all parts are checked in one pass before
        // any value is cast.
        ensureValid()

        val title = titleResult.value as String
        val amount = amountResult.value as Amount
        // A null list result, from a picker that failed its own check, becomes an empty list
        // rather than null.
        val phones = (recipientPhones?.value ?: emptyList<TransferRequestSource>()) as List<TransferRequestSource>
        val checkRequest = createTransferRequest(title, amount, phones)

        blikRepository.checkTransfer(checkRequest)
        // The summary total is the entered amount in PLN, and recipient.value, the chosen account,
        // is cast to BaseProduct by the helper below.
        return@submitSync BlikTransferRequestSummary(
            title = title,
            totalAmount = Money(amount, currency),
            account = recipient.value,
            transferMode = BlikTransferRequestSummary.TransferMode.TransferRequestMode(phones)
        )
    }

    /**
     * Builds one receiver per source, in list order, each carrying the full entered amount, and
     * types the request as TRANSFER_REQUEST. For example, 50 with three sources gives three
     * receivers of 50 PLN each.
     */
    private fun createTransferRequest(
        title: String,
        value: Amount,
        phones: List<TransferRequestSource>,
    ): BlikCheckTransferRequest {

        val recipientPhones = phones.map(TransferRequestSource::getPhone)
        val recipients = recipientPhones.map { phone ->
            val amount = Money(value, currency)
            // The receiver's name is the phone's displayName, or its name when displayName is
            // null.
            BlikTransferRequestReceiver(
                amount = amount,
                phone = phone.toPhoneNumber(),
                name = phone.displayName
                    ?: phone.name,
            )
        }

        return BlikCheckTransferRequest(
            title = title,
            receivers = recipients,
            type = TransferRequestType.TRANSFER_REQUEST)
    }

    /**
     * Returns the sheet only for true; null and false both give no overlay. The button shows the
     * go-back label and raises TransferRequestAction.Confirm.
     */
    private fun buildNoAccessBanner(hasNoAccess: Boolean?) =
        if (hasNoAccess == true) OverlaySheet(
            img = ImageSource.IconImage(Icon.ServiceIcon.BLIK_NO_ACCESS),
            null,
            message = listOf(Translations.BlikTranslations.transferRequestForm().p2prLimitExceeded().message()),
            mainAction = TextAction(
                value = Translations.BlikTranslations.transferRequestForm().p2prLimitExceeded().actionDismiss(),
                actionId = TransferRequestAction.Confirm
            )
        )
        else null

    private companion object {
        /**
         * One currency shared by the form builder, every receiver and the summary, so all amounts
         * in a request are PLN.
         */
        val currency = Currency.pln()
    }
}

// The presenter's calls in the form written above; each hands on to the declaration under its own names.

/** The contacts holder: the stack notifier, the skeleton's contacts on each reload (none: an empty list) and the contacts it starts with. */
private fun ContactsStateHolder(
    permissionService: AppPermissionObserver,
    lifecycle: ChangeNotifier,
    selfContact: suspend () -> PhoneContactList?,
    resolver: PhoneContactList?,
) = ContactsStateHolder(
    permissionService = permissionService,
    scopeProvider = lifecycle,
    getContacts = { selfContact() ?: PhoneContactList(emptyList(), truncated = false) },
    initialContacts = resolver,
)

/** The contacts loaded so far. */
private fun ContactsStateHolder.contacts() = contacts

/** A typed number as a recipient, named after the matching contact. */
private fun String.buildPhoneContact(contacts: PhoneContactList?) = buildPhoneContact(this, contacts)

/**
 * The recipients list: the visible-screen notifier, the user's own number, the status lookup, the
 * phone search field whose numbers are added, the recipients cap and the number-to-recipient mapping.
 */
private fun RecipientListPresenter(
    surface: ChangeNotifier,
    userPhone: String?,
    statusRepository: RecipientStatusRepository,
    maxAmountFlow: FormFieldValidator,
    maxItemCount: Int,
    resolvePhoneNumber: (String) -> PhoneRecipient,
) = RecipientListPresenter(
    scopeProvider = surface,
    ownNumber = userPhone,
    phoneNumberStatusRepository = statusRepository,
    newPhoneAddedSource = maxAmountFlow,
    maxRecipients = maxItemCount,
    phoneRecipientMapper = resolvePhoneNumber,
)

/** The recipients form's phone search field. */
private val PhoneListForm.amountField get() = form

/** The recipients form's dialog (the limit summary the dialog chain writes): the screen shows it from limitsSection. */
private val PhoneListForm.hint get() = dialog

/** The recipients header with the count of [index] of the allowed recipients. */
private fun PhoneListForm.renderItem(index: Int) = createPhoneOption(index)

/** The request form's sections, in its order. */
private fun TransferRequestForm(
    summary: TransferRequestForm.DetailsSection,
    confirmation: TransferRequestForm.AmountSection,
    form: TransferRequestForm.RecipientsData,
    picker: TransferRequestForm.AccountSection,
    info: Button,
    hint: ReadOnlyStateHolder<*>,
    banner: OverlaySheet?,
) = TransferRequestForm(
    detailsSection = summary,
    amountSection = confirmation,
    recipientSection = form,
    accountSelectorSection = picker,
    buttonSection = info,
    limitsSection = hint,
    overlay = banner,
)

/**
 * Connects the list's summary state to the recipients form's dialog, which screenState shows as
 * its limits section.
 */
private fun DialogChainPresenter(surface: ChangeNotifier, onDocument: ValidationStateSource, form: PhoneListForm) =
    DialogChainPresenter(scopeProvider = surface, dialogDS = onDocument, bridge = form)

/** The recipients' rows chain: the list state emits the recipients (TransferRequestSource) that [mapData] turns into rows. */
@Suppress("UNCHECKED_CAST")
private fun ItemsChainPresenter(
    surface: ChangeNotifier,
    list: ValidationStateSource,
    form: PhoneListForm,
    mapData: (List<TransferRequestSource>) -> List<Any>,
) = ItemsChainPresenter(
    scopeProvider = surface,
    dataSource = list,
    transformItems = { mapData(it as List<TransferRequestSource>) },
    bridge = form,
)

/** The rows under the header that [renderPhone] builds for the count; [selectionTarget] when there are none. */
private fun PhoneListMapper.mapPhones(
    phoneList: List<TransferRequestSource>,
    renderPhone: (Int) -> Any,
    selectionTarget: () -> List<Any>,
) = mapPhones(input = phoneList, headerFactory = renderPhone, emptyState = { selectionTarget() })

/** The validation run with the request form as its error container. */
private suspend fun <T> ErrorContainer.submitSync(validation: suspend FormValidator.(FormValidator) -> T): T =
    runValidation(this, validation)

/**
 * Validates one part of the form and returns its result, whose value and isValid the submit reads.
 */
private suspend fun FormValidator.asserting(source: FormSubmitter) = validate(source)

/**
 * Called once every part of the form has been validated.
 */
private fun FormValidator.ensureValid() = checkAll()

/** The recipients the list state held when the form was sent. */
@Suppress("UNCHECKED_CAST")
private fun ListFormValidator(bridge: FormBridge, items: Any?) = ListFormValidator(bridge, items as List<Any>)

/** The summary under the names the request passes: its title, total, the sender account and the request mode. */
private fun BlikTransferRequestSummary(
    title: String,
    totalAmount: Money,
    account: Any?,
    transferMode: BlikTransferRequestSummary.TransferMode,
) = BlikTransferRequestSummary(transferTitle = title, amount = totalAmount, account = account as BaseProduct, mode = transferMode)

/** The no-access sheet: the icon, no title, its messages and the dismiss button. */
private fun OverlaySheet(img: ImageSource.IconImage, title: RichText?, message: List<RichText>, mainAction: TextAction) =
    OverlaySheet(icon = img, title = title, messages = message, button = mainAction)

/**
 * Maps the sheet button's text and action onto TextAction's own parameter names.
 */
private fun TextAction(value: RichText, actionId: Placeholder) = TextAction(text = value, action = actionId)

/** The transfer request's "limits exceeded" sheet (blik.transfer_common limits_exceeded_sheet). */
private fun Translations.BlikTranslations.transferRequestForm() = transferCommon

/**
 * The limits exceeded sheet's texts, shared by the banner's message and its button.
 */
private fun TransferCommonTranslations.p2prLimitExceeded() = getLimitsExceededSheet()

private fun TransferCommonTranslations.LimitsExceededSheetTranslations.message() = message

/**
 * The go-back label, used as the banner button's text.
 */
private fun TransferCommonTranslations.LimitsExceededSheetTranslations.actionDismiss() = goBack
