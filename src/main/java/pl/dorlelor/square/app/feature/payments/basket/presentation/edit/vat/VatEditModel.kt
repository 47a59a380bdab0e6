/*
 * Builds the field state of the VAT transfer edit screen from a basket payment summary.
 * VatEditModel wraps each editable value in a FormFieldValidator around a FormBridge. Each bridge
 * takes its starting text from the payment, its label from the VAT transfer translations and its
 * formatter, and each validator runs on lifecycle.onStack. The gross amount field's value flow
 * feeds the TransferInfoViewModel, so the transfer info follows what is typed there, while mode,
 * product, recipient account, date and currency are fixed when the model is built. The private
 * helpers below map the names this model passes onto the widgets' parameters and onto the waiting
 * transfer's fields.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat

import pl.dorlelor.square.lib.translations.vatTransfer
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.formatter.DefaultFormatConfig
import pl.dorlelor.square.app.common.formatter.TextLimits
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.FormSpec
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.AmountValidator
import pl.dorlelor.square.app.common.util.validation.ForbiddenCharsValidator
import pl.dorlelor.square.app.common.util.validation.TitleValidation
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.basket.PaymentBasketSummary
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.NationalIdentifierForm
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.lib.translations.paymentsBasket.EditPaymentsBasket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.picker.PickerTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations

/**
 * Every property is built eagerly in declaration order, so amountForm must stay declared above
 * transferInfo, which reads its value flow while being constructed. The editor shows the fields'
 * uiModels and validates them one by one in its buildForm.
 */
internal class VatEditModel(
    skeleton: PaymentBasketSummary,
    transferInfoUseCase: ParamSuspendUseCase<*, *>,
    lifecycle: Lifecycle,
    dateTimeProvider: DateTimeProvider,
) {
    /**
     * Gross amount, prefilled with the payment total's amount as text and checked by
     * AmountRangeValidator. Its value flow also drives transferInfo below.
     */
    val amountForm = FormFieldValidator(
        FormBridge(
            source = TextInputFactory.createDefaulted(
                text = TextNodeFactory.createText(skeleton.payment.total.amount.toString()),
                title = Translations.PaymentsBasketTranslations.vatTransfer().form().amountLabel(),
                name = "amount",
                icon = Choice.First
            ),
            formatter = DefaultFormatConfig.getDefaultConfig()
        ),
        AmountRangeValidator(),
        lifecycle.onStack
    )

    /**
     * VAT amount, prefilled from the payment's vatAmount. When the payment has no vatAmount, or
     * that amount is null, the field starts with empty text. It is checked by AmountValidator, not
     * by the range validator used for the gross amount.
     */
    val vatAmountForm = FormFieldValidator(
        FormBridge(
            source = TextInputFactory.createDefaulted(
                text = skeleton.payment.vatAmount?.amount?.toString()?.let(TextNodeFactory::createText)
                    ?: TextNodeFactory.createText(""),
                title = Translations.PaymentsBasketTranslations.vatTransfer().form().vatAmountLabel(),
                name = "vat_amount",
                icon = Choice.First
            ),
            formatter = DefaultFormatConfig.getDefaultConfig()
        ),
        AmountValidator(),
        lifecycle.onStack
    )

    /**
     * Holds the invoice number: prefilled with the payment's invoiceNumber or an empty RichText,
     * formatted by TextLengthFormatter(35), checked by TitleValidation, and shown with the invoice
     * number tooltip under it.
     */
    val titleForm = FormFieldValidator(
        FormBridge(
            source = TextInputFactory.createDefaulted(
                text = skeleton.payment.invoiceNumber?.let { TextNodeFactory.createText(it) } ?: RichText(),
                title = Translations.PaymentsBasketTranslations.vatTransfer().form().invoiceNumberLabel(),
                clickableMessage = ClickableMessageModel(caption = Translations.PaymentsBasketTranslations.vatTransfer().form().invoiceNumberCaption())
            ),
            formatter = TextLengthFormatter(35)
        ),
        TitleValidation,
        lifecycle.onStack
    )

    /**
     * Transfer title, prefilled from the payment's title or left empty, formatted by TextLimits
     * and shown with the VAT default title as placeholder. ForbiddenCharsValidator checks it, and
     * buildForm reads its value as the summary's title.
     */
    val descriptionForm = FormFieldValidator(
        FormBridge(
            source = TextInputFactory.createDefaulted(
                text = skeleton.payment.title?.let { TextNodeFactory.createText(it) } ?: TextNodeFactory.createText(""),
                title = Translations.PaymentsBasketTranslations.vatTransfer().form().titleLabel(),
                name = "title"
            ),
            formatter = TextLimits.getLimits(),
            placeholder = Translations.TransferTranslations.form().titlePlaceholder()
        ),
        ForbiddenCharsValidator,
        lifecycle.onStack
    )

    /**
     * Picker of the invoice issuer's identifier type, offering NationalIdentifierType.personTypes
     * and starting from the payment's invoiceIssuerIdentifierType. The editor's
     * NationalIdentifierChain ties the matching text input to it.
     */
    val nationalIdForm = NationalIdentifierForm(
        lifecycle,
        Translations.PickerTranslations.nationalIdentifier.title(),
        labelProvider = { Translations.PaymentsBasketTranslations.vatTransfer().form().identifierLabel() },
        types = NationalIdentifierType.personTypes,
        defaultValue = skeleton.payment.identifierType,
    )

    val vatTypeState = FlowFactory.createReadOnlyCell(null)


    /**
     * Transfer info for a VAT transfer. Only amountFlow changes over time. The mode falls back to
     * ELIXIR when the payment has none, the date is today as read once here, the currency is
     * always PLN, and the destination is the recipient's account number, which may be null.
     */
    val transferInfo = TransferInfoViewModel(
        scope = lifecycle.onStack,
        useCase = transferInfoUseCase,
        type = Transfer.Type.VAT_TRANSFER,
        mode = FormSpec.createStateFlow(skeleton.payment.mode ?: Transfer.Mode.ELIXIR),
        productFlow = FormSpec.createStateFlow(skeleton.product),
        participantFlow = FormSpec.createStateFlow(skeleton.payment.participant?.account),
        paymentDateFlow = FormSpec.createStateFlow(DatePickerModel.Selection.SingleSelection(dateTimeProvider.getDate())),
        amountFlow = amountForm.flowProvider.valueFlow(),
        currencyFlow = FormSpec.createStateFlow(Currency.pln)
    )

    /**
     * E-mail confirmation checkbox. It starts from an empty placeholder, and its row reflects
     * whether the payment has e-mail notification on.
     */
    val formBridge = run {
        // Click events: no replay and a single buffered slot. When clicks arrive faster than they
        // are collected, the oldest pending one is dropped, so emit never suspends.
        val userEvent = MutableSharedFlow<Boolean>(
            0,
            1,
            BufferOverflow.DROP_OLDEST
        )

        // The formatter ignores the value it is given and builds the row from the payment's
        // emailNotification flag every time it runs.
        CheckboxBridge(
            source = Placeholder.empty(),
            userEvent = userEvent,
            formatter = {
                ToggleItem(
                    text = skeleton.payment.label,
                    title = Translations.PaymentsBasketTranslations.vatTransfer().toggleTitle()
                )
            },
            scope = lifecycle.onStack
        )
    }
}

// The VAT edit's field labels (payments_basket.edit.vat_transfer) under the names the form reads: the gross and
// VAT amounts, the invoice number with its tooltip, the title and the invoice issuer's identifier.
private fun EditPaymentsBasket.VatTransfer.amountLabel(): RichText = detailsGrossAmountLabel

private fun EditPaymentsBasket.VatTransfer.vatAmountLabel(): RichText = detailsVatAmountLabel

private fun EditPaymentsBasket.VatTransfer.invoiceNumberCaption(): RichText = invoiceNumberTooltip

private fun EditPaymentsBasket.VatTransfer.titleLabel(): RichText = transferTitle

private fun EditPaymentsBasket.VatTransfer.identifierLabel(): RichText = invoiceIssuerIdentifier

/**
 * Mode under the name the model reads: the waiting transfer's transferMode. A null here makes
 * transferInfo fall back to ELIXIR.
 */
private val WaitingTransfersListResponse.TransferWaiting.mode: Transfer.Mode?
    get() = transferMode

// The formatters and validators the fields pass by their class names: each class's only instance.
private val TitleValidation get() = pl.dorlelor.square.app.common.util.validation.TitleValidation.INSTANCE

/**
 * A text input under the names the edit's fields pass: its text and label, [name] as its test tag, [icon] as the field
 * style and [clickableMessage] as the tooltip under it.
 */
private fun TextInputFactory.createDefaulted(
    text: RichText,
    title: RichText,
    name: String? = null,
    icon: Choice? = null,
    clickableMessage: ClickableMessageModel? = null,
) = createDefaulted(text = text, title = title, tag = name, choice = icon, validator = clickableMessage)

/** The gross amount of the waiting transfer: its amount. */
private val WaitingTransfersListResponse.TransferWaiting.total: Money
    get() = amount

/** The title field's placeholder: the VAT transfer's default title (transfer.vat details_default_transfer_title). */
private fun TransferFormTranslations.titlePlaceholder(): RichText = Translations.TransferTranslations.vat.detailsDefaultTransferTitle

/** The identifier picker's title for a VAT invoice: the invoice issuer's identifier type (picker_invoice_issuer). */
private fun PickerTranslations.title(): RichText = getPickerInvoiceIssuer()

/** The invoice issuer's identifier picker under the names the edit passes: the title, each type's field label, the types and the pick. */
private fun NationalIdentifierForm(
    lifecycle: Lifecycle,
    title: RichText,
    labelProvider: (NationalIdentifierType) -> RichText,
    types: List<NationalIdentifierType>,
    defaultValue: NationalIdentifierType?,
) = NationalIdentifierForm(
    lifecycle,
    pickerBridgeLabel = title,
    inputLabelConvert = labelProvider,
    initialItems = types,
    initialValue = defaultValue,
)

/**
 * The type the identifier picker starts with: the waiting transfer's invoiceIssuerIdentifierType.
 */
private val WaitingTransfersListResponse.TransferWaiting.identifierType: NationalIdentifierType?
    get() = invoiceIssuerIdentifierType

/** The transfer's recipient and the account number the transfer info is asked for. */
private val WaitingTransfersListResponse.TransferWaiting.participant: TransactionParticipant?
    get() = recipient

/**
 * The recipient's account number, fed to transferInfo as its destination.
 */
private val TransactionParticipant.account: AccountNumber?
    get() = accountNumber

/** The transfer info under the names the edit passes; the use case is run untyped and its result read as the info, the amounts read as amounts. */
@Suppress("UNCHECKED_CAST")
private fun TransferInfoViewModel(
    scope: ChangeNotifier,
    useCase: ParamSuspendUseCase<*, *>,
    type: Transfer.Type,
    mode: Flow<Transfer.Mode?>,
    productFlow: Flow<BaseProduct?>,
    participantFlow: Flow<AccountNumber?>,
    paymentDateFlow: Flow<DatePickerModel.Selection.SingleSelection?>,
    amountFlow: Flow<*>,
    currencyFlow: Flow<Currency>,
) = TransferInfoViewModel(
    scopeProvider = scope,
    transferInfoUseCase = useCase as ParamSuspendUseCase<TransferDetails, TransferInfo>,
    transferType = type,
    transferMode = mode,
    source = productFlow,
    destination = participantFlow,
    dateFlow = paymentDateFlow,
    amountFlow = amountFlow.map { it as Amount? },
    currencyFlow = currencyFlow,
)

/** The e-mail box under the names the edit passes: its starting value, the click flow, the row it builds and the scope. */
private fun CheckboxBridge(
    source: Any?,
    userEvent: MutableSharedFlow<Boolean>,
    formatter: (Any?) -> SelectionItem,
    scope: ChangeNotifier,
) = CheckboxBridge(
    value = source,
    @Suppress("UNCHECKED_CAST") (userEvent as MutableSharedFlow<Placeholder>),
    convert = formatter,
    scopeProvider = scope,
)

/** The e-mail confirmation row as the domestic edit builds it: whether the payment notifies by e-mail, under the confirmation label. */
private fun ToggleItem(text: Boolean, title: RichText) = ToggleItem(isChecked = text, text = title)

/**
 * The emailNotification flag under the name the toggle formatter passes as its text argument,
 * which ToggleItem turns into isChecked.
 */
private val WaitingTransfersListResponse.TransferWaiting.label: Boolean
    get() = emailNotification

/** The e-mail confirmation label (payments_basket.edit email_confirmation). */
private fun EditPaymentsBasket.VatTransfer.toggleTitle(): RichText = Translations.PaymentsBasketTranslations.edit.emailConfirmation
