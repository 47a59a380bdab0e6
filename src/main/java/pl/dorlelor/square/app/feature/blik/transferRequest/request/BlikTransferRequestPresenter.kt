package pl.dorlelor.square.app.feature.blik.transferRequest.request

import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.uitl.form.submitSync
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

/**
 * The properties below are initialised in declaration order. formBuilder must come before
 * recipientPicker and screenState, because both read its sections while they are being built.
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

    private val transferDelegate = ContactsStateHolder(
        permissionService = permissionService,
        lifecycle = lifecycle.onStack,
        selfContact = { blikTransferSkeletonUseCase().contact },
        resolver = phoneContactList,
    )
    /**
     * Every amount in this screen uses the single companion currency (PLN), which exists before
     * any instance is built.
     */
    private val formBuilder = TransferRequestPresenter(
        lifecycle, details, limits, currency
    )
    private val recipientPicker = RecipientListPresenter(
        surface = lifecycle.onVisible,
        userPhone = details.phone,
        statusRepository = phoneNumberStatusRepository,
        maxAmountFlow = formBuilder.amountSection.amountField,
        maxItemCount = limits.maxContactLimitPerPackage,
        resolvePhoneNumber = { phone: String -> phone.buildPhoneContact(transferDelegate.contacts()) }
    )

    val screenState = TransferRequestForm(
        summary = formBuilder.summarySection,
        confirmation = formBuilder.confirmSection,
        form = formBuilder.amountSection.form,
        picker = formBuilder.pickerSection,
        info = formBuilder.createActionButton(TransferRequestAction.Retry),
        hint = formBuilder.amountSection.hint,
        banner = buildNoAccessBanner(details.p2prLimitExceeded),
    )

    /**
     * This runs after all the properties above are set. The two chain presenters are never stored;
     * they are built here only for what their constructors wire to the lifecycles.
     */
    init {
        DialogChainPresenter(
            surface = lifecycle.onVisible,
            onDocument = recipientPicker.summaryField,
            form = formBuilder.amountSection,
        )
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

    fun updateRecipients(list: List<PhoneSelection.PhoneEntry>) {
        val products = list.map { it.items }
        recipientPicker.setNumbers(products)
    }

    fun resetRecipients() {
        recipientPicker.clearRecipients()
    }

    fun selectRecipient(recipientPhoneNumber: TransferRequestSource) {
        recipientPicker.removeRecipient(recipientPhoneNumber)
    }

    /**
     * Takes only the first emitted recipient list, a snapshot at call time, and maps it to phones.
     */
    suspend fun getRecipientPhoneNumbers() = recipientPicker
        .stateField
        .asFlow()
        .first()
        .map { it.phone }

    suspend fun submitRequest() = screenState.submitSync {

        val titleResult = asserting(formBuilder.limitForm)
        val amountResult = asserting(formBuilder.amountForm)
        val recipient = asserting(formBuilder.pickerValidator)
        // the recipient list is checked against the amount field only when the picker itself is valid
        val recipientPhones = if (asserting(recipientPicker).isValid) {
            val amountBridge = formBuilder.amountSection.amountField.bridge
            val items = recipientPicker.stateField.asFlow().first()
            asserting(ListFormValidator(amountBridge, items))
        } else null
        // Every asserting call runs before this check, so all validators are evaluated even when
        // an earlier one fails.
        ensureValid()

        val title = titleResult.value
        val amount = amountResult.value
        // Falls back to an empty list when the recipient check was skipped.
        val phones = recipientPhones?.value ?: emptyList()
        val checkRequest = createTransferRequest(title, amount, phones)

        // The summary is built only after this server check returns. If the call throws, no
        // summary is produced.
        blikRepository.checkTransfer(checkRequest)
        return@submitSync BlikTransferRequestSummary(
            title = title,
            totalAmount = Money(amount, currency),
            account = recipient.value,
            transferMode = BlikTransferRequestSummary.TransferMode.TransferRequestMode(phones)
        )
    }

    private fun createTransferRequest(
        title: String,
        value: Amount,
        phones: List<TransferRequestSource>,
    ): BlikCheckTransferRequest {

        val recipientPhones = phones.map(TransferRequestSource::phone)
        // Every receiver gets the same full entered amount. It is not split among the phones.
        val recipients = recipientPhones.map { phone ->
            val amount = Money(value, currency)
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
        val currency = Currency.pln()
    }
}
