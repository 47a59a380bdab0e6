package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNode
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.common.formatter.amountFormatter
import pl.dorlelor.square.app.common.formatter.titleFormatter
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase as TypedUseCase
import pl.dorlelor.square.app.common.presentation.usecase.UntypedParamSuspendUseCase
import pl.dorlelor.square.app.common.util.mutableStateFlow
import pl.dorlelor.square.app.common.util.toTextNode
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.ForbiddenCharsValidator
import pl.dorlelor.square.app.feature.common.presentation.InputType
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransferItem
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.TransferInfoBankNamePresenter
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.widget.CheckboxConfig
import pl.dorlelor.square.app.widget.CheckboxState
import pl.dorlelor.square.app.widget.textInputModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.paymentsBasket.EditPaymentsBasket
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import kotlinx.datetime.LocalDate

/**
 * Edits a waiting domestic transfer. Fields start from the skeleton, and buildTransferForm turns
 * the validated input into an edit result.
 */
class DomesticTransferEditPresenter(
    private val lifecycle: Lifecycle,
    private val skeleton: WaitingTransferItem,
    private val transferInfoUseCase: ParamSuspendUseCase,
    private val transferValidateUseCase: ParamSuspendUseCase,
    private val dateTimeProvider: DateTimeProvider
) {

    /**
     * An inner class, so each field can read skeleton and lifecycle while the presenter is being
     * constructed.
     */
    inner class TransferFormFields {

        val titleField = FormFieldValidator(
            bridge = FormBridge(
                initialData = textInputModel(
                    value = skeleton.transfer.title?.toTextNode() ?: "".toTextNode(),
                    label = Translations.Basket.edit.fields.title,
                    key = "title"
                ),
                formatter = titleFormatter(),
                hint = Translations.Transfers.title.hint
            ),
            validator = ForbiddenCharsValidator,
            notifier = lifecycle.notifier
        )

        val amountField = FormFieldValidator(
            bridge = FormBridge(
                initialData = textInputModel(
                    value = skeleton.transfer.amount.value.toString().toTextNode(),
                    label = Translations.Basket.edit.fields.amount,
                    key = "amount",
                    inputType = InputType.Decimal
                ),
                formatter = amountFormatter()
            ),
            validator = AmountRangeValidator(),
            notifier = lifecycle.notifier,
        )

        /**
         * With no replay, one buffer slot and DROP_OLDEST, emitting never suspends and only the
         * newest pending model is kept. A collector that subscribes late does not get earlier
         * models.
         */
        val pickerBridge = CheckboxBridge(
            initialItem = CheckboxState.initial(),
            pickerModels = MutableSharedFlow(
                replay = 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            ),
            mapper = {
                CheckboxConfig(
                    skeleton.transfer.notifyByEmail,
                    Translations.Basket.edit.emailCheckbox
                )
            },
            notifier = lifecycle.notifier
        )

        /**
         * The amount follows the amount field's value flow, so edits reach the transfer info. The
         * date is always today rather than the skeleton's date, and the mode falls back to ELIXIR.
         */
        val transferInfo = TransferInfoViewModel(
            notifier = lifecycle.notifier,
            checkInfoUseCase = transferInfoUseCase,
            transferType = Transfer.Type.TRANSFER,
            transferMode = mutableStateFlow(skeleton.transfer.mode ?: Transfer.Mode.ELIXIR),
            product = mutableStateFlow(skeleton.product),
            accountNumber = mutableStateFlow(
                skeleton.transfer.recipient?.accountNumber
            ),
            transferDate = mutableStateFlow<DatePickerModel.Selection>(
                DatePickerModel.Selection.SingleSelection(
                    dateTimeProvider.today()
                )
            ),
            amount = amountField.bridge.valueFlow,
            currency = mutableStateFlow(Currency.available()),
        )
    }

    /**
     * Must be initialised before formBridge, which is built from it; property initialisers run in
     * declaration order.
     */
    private val editFactory = TransferFormFields()
    private val formBridge = DomesticTransferEditFactory.createEditModel(
        editFactory,
        skeleton,
    )

    /**
     * Runs after formBridge exists because it reads formBridge.transferInfo.bankName. The
     * presenter is created only for its wiring and is not kept.
     */
    init {
        TransferInfoBankNamePresenter(
            notifier = lifecycle.notifier,
            transferInfo = editFactory.transferInfo,
            formInfoBridge = formBridge.transferInfo.bankName
        )
    }

    fun getEditFactory() = editFactory

    fun getFormBridge() = formBridge

    suspend fun buildTransferForm() = runValidation(formBridge) {

        // Title and amount are both validated before the first check, so one failing does not skip
        // the other. Transfer info is checked only once both pass.
        val titleResult = validate(editFactory.titleField)
        val amountResult = validate(editFactory.amountField)
        throwIfInvalid()
        val transferInfoResult = validate(editFactory.transferInfo)
        throwIfInvalid()

        // The amount is always paired with the primary currency.
        val money = Money.of(amountResult.value as Amount, Currency.primary())
        // Checks the edited transfer before the summary is built; the result is not used.
        transferValidateUseCase.execute(
            TransferCheckRequest(
                BaseProduct.from(skeleton.transfer.productId),
                skeleton.transfer.recipient?.accountNumber!!,
                money,
                title = titleResult.value as String,
                date = dateTimeProvider.today(),
                mode = skeleton.transfer.mode ?: Transfer.Mode.ELIXIR,
                type = Transfer.Type.TRANSFER,
            )
        )

        // Holds the recipient email only when the checkbox exists and is checked; otherwise it is
        // null and hasEmail is false.
        val albumId: String? = if (formBridge.emailCheckbox?.checkbox?.isChecked?.value == true) {
            skeleton.recipientEmail
        } else {
            null
        }
        val transferId = skeleton.transfer.id
        val hasEmail = albumId != null
        val mode = skeleton.transfer.mode ?: Transfer.Mode.ELIXIR
        val date = dateTimeProvider.today()
        val icon = RecipientHeaderProvider.recipientHeader(skeleton)
        // Throws when the skeleton has no product.
        val product = skeleton.product!!
        // The sender account is passed only for insurance payments to an institution recipient.
        val senderAccount = if (skeleton.isInsurancePayment &&
            skeleton.transfer.recipient?.recipientType?.isInstitution == true
        ) {
            skeleton.senderAccount
        } else {
            null
        }
        // Throws when there is no recipient or account number.
        val accountNumber = skeleton.transfer.recipient?.accountNumber!!
        // A missing recipient or name gives an empty string.
        val recipientName = skeleton.transfer.recipient?.name ?: ""
        // Institutions only pass their address on when one is set.
        val address = if (skeleton.transfer.recipient?.recipientType?.isInstitution == false ||
            !skeleton.transfer.recipient?.address.isNullOrEmpty()
        ) {
            skeleton.transfer.recipient?.address
        } else {
            null
        }

        val transfer = TransferSummary(
            false,
            money,
            albumId,
            null,
            false,
            transferInfoResult.value as TransferInfo,
            senderAccount,
            product,
            null,
            accountNumber,
            recipientName,
            address,
            titleResult.value as String
        )

        // The summary is built as not editable.
        DomesticTransferEditResult(
            transferId,
            hasEmail,
            DomesticTransferSummary(
                mode = mode,
                date = date,
                isEditable = false,
                icon = icon,
                transfer = transfer
            )
        )
    }

    /**
     * A use case as this form runs it: the request in, the result cast where it is read. The
     * callers hand in typed use cases, and the companion's invoke wraps each in one.
     */
    class ParamSuspendUseCase(useCase: TypedUseCase<*, *>) : UntypedParamSuspendUseCase(useCase)

    companion object {
        /** The presenter over the typed use cases the basket's two-step flow passes. */
        operator fun invoke(
            lifecycle: Lifecycle,
            skeleton: WaitingTransferItem,
            transferInfoUseCase: TypedUseCase<*, *>,
            transferValidateUseCase: TypedUseCase<*, *>,
            dateTimeProvider: DateTimeProvider,
        ) = DomesticTransferEditPresenter(
            lifecycle,
            skeleton,
            ParamSuspendUseCase(transferInfoUseCase),
            ParamSuspendUseCase(transferValidateUseCase),
            dateTimeProvider,
        )
    }
}

/** The waiting transfer's fields under the names the edit reads: its mode, its e-mail flag and its product's id. */
private val WaitingTransfersListResponse.TransferWaiting.mode: Transfer.Mode?
    get() = transferMode

private val WaitingTransfersListResponse.TransferWaiting.notifyByEmail: Boolean
    get() = emailNotification

private val WaitingTransfersListResponse.TransferWaiting.productId: String
    get() = idProduct

/** The user's notification e-mail the edit use case hands in as the item's label. */
private val WaitingTransferItem.recipientEmail: String?
    get() = label

private val Money.value: Amount
    get() = amount

private fun DateTimeProvider.today(): LocalDate = date

/** The transfer's currency: the default one (PLN), as the amount label of the edit shows it. */
private fun Currency.Companion.primary(): Currency = defaultCurrency

private fun Currency.Companion.available(): Currency = defaultCurrency

/** A placeholder product of the given id, all the transfer check needs. */
private fun BaseProduct.Companion.from(id: String): BaseProduct = create(id)

/** The e-mail confirmation label (payments_basket.edit email_confirmation). */
private val EditPaymentsBasket.emailCheckbox: RichText
    get() = emailConfirmation

/** The edited fields' labels (payments_basket.edit.domestic_transfer transfer_title and amount). */
private val EditPaymentsBasket.fields: DomesticEditFields
    get() = DomesticEditFields(domesticTransfer)

private class DomesticEditFields(private val texts: EditPaymentsBasket.DomesticTransfer) {
    val title: RichText get() = texts.transferTitle
    val amount: RichText get() = texts.amount
}

private fun TransferCheckRequest(
    sourceProduct: BaseProduct,
    recipientAccountNumber: AccountNumber,
    amount: Money,
    title: String,
    date: LocalDate,
    mode: Transfer.Mode,
    type: Transfer.Type,
) = TransferCheckRequest(sourceProduct, recipientAccountNumber, amount, title = title, paymentDate = date, mode = mode, type = type)

private fun TransferInfoBankNamePresenter(
    notifier: ChangeNotifier,
    transferInfo: TransferInfoViewModel,
    formInfoBridge: StateHolder<TextNode?>,
) = TransferInfoBankNamePresenter(scopeProvider = notifier, transferInfoDataSource = transferInfo, bankNameModel = formInfoBridge)

/** The model's e-mail confirmation row (its switch and the e-mail under it), as the summary reads whether it is checked. */
private val DomesticTransferEditModel.emailCheckbox: SwitchInputModel?
    get() = transfer

private val SwitchInputModel.checkbox: ToggleItem
    get() = switch

private val StateHolder<Boolean>.value: Boolean
    get() = current

/** The edit's result: the basket transaction id, the e-mail flag and the summary, which paymentsBasketEdit takes. */
private typealias DomesticTransferEditResult = DomesticTransferEditSummary

/** The summary under the names the edit passes: the mode, the date, whether it can be saved for later, the info icon and the transfer. */
private fun DomesticTransferSummary(
    mode: Transfer.Mode,
    date: LocalDate,
    isEditable: Boolean,
    icon: IconStyle?,
    transfer: TransferSummary,
) = DomesticTransferSummary(settlementType = mode, selectedDate = date, canBeSavedForLatter = isEditable, info = icon, commonSummary = transfer)

/** The related account the edit use case picks for a company (the VAT account charged first for ZUS and KRUS). */
private val WaitingTransferItem.senderAccount: AccountBase?
    get() = account

private val TransactionParticipant.recipientType: RecipientInfo.Type?
    get() = type

/** ZUS and KRUS, the social insurance institutions. */
private val RecipientInfo.Type.isInstitution: Boolean
    get() = isSocialInsurance()

/**
 * The title bridge under the names the edit passes: an emptied title is written back as [hint],
 * the default transfer title.
 */
private fun FormBridge(initialData: TextInputModel, formatter: TextStyles, hint: RichText?) =
    FormBridge(uiModel = initialData, textFormatting = formatter, emptyHint = hint)

/** The transfer title field's texts (transfer.domestic): its hint is the default transfer title. */
private object TransferTitleTexts {
    val hint: RichText get() = Translations.Transfers.domestic.detailsDefaultTransferTitle
}

private val Translations.TransferTranslations.title: TransferTitleTexts
    get() = TransferTitleTexts

/** The e-mail box under the names the edit passes: its starting value, the click flow, the row it builds and the scope. */
private fun CheckboxBridge(
    initialItem: Any?,
    pickerModels: MutableSharedFlow<Placeholder>,
    mapper: (Any?) -> SelectionItem,
    notifier: ChangeNotifier,
) = CheckboxBridge(value = initialItem, userToggle = pickerModels, convert = mapper, scopeProvider = notifier)

/**
 * The transfer info under the names the edit passes. The date is the single day the edit sets;
 * the use case is the info use case handed to the presenter.
 */
@Suppress("UNCHECKED_CAST")
private fun TransferInfoViewModel(
    notifier: ChangeNotifier,
    checkInfoUseCase: TypedUseCase<Any?, Any?>,
    transferType: Transfer.Type,
    transferMode: Flow<Transfer.Mode?>,
    product: Flow<BaseProduct?>,
    accountNumber: Flow<AccountNumber?>,
    transferDate: Flow<DatePickerModel.Selection>,
    amount: Flow<Amount?>,
    currency: Flow<Currency>,
) = TransferInfoViewModel(
    scopeProvider = notifier,
    transferInfoUseCase = checkInfoUseCase as TypedUseCase<TransferDetails, TransferInfo>,
    transferType = transferType,
    transferMode = transferMode,
    source = product,
    destination = accountNumber,
    date = transferDate.map { it as? DatePickerModel.Selection.SingleSelection },
    amount = amount,
    currency = currency,
)

/** The amount the bridge's text gives, or null while it is not a number (as the BLIK receipt chain reads it). */
@Suppress("UNCHECKED_CAST")
private val FormBridge.valueFlow: Flow<Amount?>
    get() = (stateSource.validationState as Flow<String>).map { Amount.parseOrNull(it) }

/** The edit form's transfer info cell: the bank name sits under the recipient account number, where the factory puts it. */
private class EditTransferInfo(val bankName: StateHolder<TextNode?>)

private val DomesticTransferEditModel.transferInfo: EditTransferInfo
    get() = EditTransferInfo(recipientAccountNumber.description)
