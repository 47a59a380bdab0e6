package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.merge
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.formatter.PercentTextFormatter
import pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter
import pl.dorlelor.square.app.common.formatter.createAmountFormatter
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge3
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.SameAccountValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientAccountValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientResolverFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.formatter.AddressFormatter
import pl.dorlelor.square.app.common.util.validation.AccountNumberValidator
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.NoteValidation
import pl.dorlelor.square.app.common.util.validation.PolishBankAccountValidator
import pl.dorlelor.square.app.common.util.validation.ShortTextValidation
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.payments.basket.PaymentBasketForm
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.CurrencyPicker
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.NationalIdentifierForm
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.PeriodTranslations
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.TaxSettlementForm
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations.PaymentsBasketTranslations
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations
import pl.dorlelor.square.lib.translations.paymentsBasket.EditPaymentsBasket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds every field of the tax transfer edit form at construction. Defaults come from
 * skeleton.payment, and most bridges are bound to lifecycle.onStack.
 */
class TaxTransferForms(
    skeleton: PaymentBasketForm,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    lifecycle: Lifecycle,
    dateTimeProvider: DateTimeProvider,
    currentContext: Context,
    enabled: Boolean,
) {

    /**
     * The identifier type is null when usInfo is missing. The enabled flag is passed only to this
     * form.
     */
    val taxForm = NationalIdentifierForm(
        lifecycle = lifecycle,
        typeModel = NationalIdentifierType.allTypes,
        type = skeleton.payment.usInfo?.identifierType,
        enabled = enabled
    )

    /** The payment's source product: the one the same-account check's picker holds (the edit does not change it). */
    private val sourceProduct = skeleton.product

    /**
     * Private; its only use is in transferFormValidator.
     */
    val sourceAccountPicker = PickerFactory.createPicker(
        lifecycle = lifecycle.onStack,
        selectedValue = TransferTranslations.instance.form().taxPicker().value(),
        placeholder = TransferTranslations.instance.form().taxPicker().placeholder(),
        label = TransferTranslations.instance.form().taxPicker().label()
    )

    /**
     * The settlement type comes from usInfo and is null when usInfo is missing.
     */
    val taxFormBridge = TaxSettlementForm(
        translations = PeriodTranslations(
            TransferTranslations.instance.tax().period().header(),
            { value: String ->
                TransferTranslations.instance.tax().period().optionLabel(value)
            },
            TransferTranslations.instance.tax().period().yearPlaceholder(),
            TransferTranslations.instance.tax().period().startDateLabel(),
            TransferTranslations.instance.tax().period().startDatePlaceholder(),
            TransferTranslations.instance.tax().period().endDateLabel(),
            TransferTranslations.instance.tax().period().endDatePlaceholder(),
            TransferTranslations.instance.tax().period().typeLabel(),
            TransferTranslations.instance.tax().period().header()
        ),
        settlementForm = skeleton.payment.usInfo?.settlementType,
        lifecycle = lifecycle,
        dateTimeProvider = dateTimeProvider
    )

    /**
     * Each item is labelled by its description as plain text.
     */
    val taxTypePicker = PickerBridge3(
        label = PaymentsBasketTranslations.instance.edit().taxForm().formTypeLabel(),
        labelMapper = { item: TaxFormTypesModel.Item -> createPlainText(item.description) },
        placeholder = PaymentsBasketTranslations.instance.edit().taxForm().formTypePlaceholder(),
        bridge = lifecycle.onStack
    )

    /**
     * Bound to lifecycle.onVisible, unlike the text-field validators, which use onStack.
     */
    val taxTypeValidation =
        ValuePickerValidator(
            picker = taxTypePicker,
            lifecycle = lifecycle.onVisible
        )

    val taxOfficeField = PickerBridge3(
        label = PaymentsBasketTranslations.instance.edit().taxForm().taxOfficeLabel(),
        labelMapper = { item: TaxOfficeModel.Item -> createPlainText(item.description) },
        placeholder = PaymentsBasketTranslations.instance.edit().taxForm().taxOfficePlaceholder(),
        bridge = lifecycle.onStack
    )

    /**
     * Bound to onVisible, like taxTypeValidation.
     */
    val taxOfficeValidation =
        ValuePickerValidator(
            picker = taxOfficeField,
            lifecycle = lifecycle.onVisible
        )

    /**
     * Prefilled with the declaration's payer name, or empty text when usInfo is null.
     */
    val payerNameValidation =
        FormFieldValidator(
            formBridge = FormBridge(
                textInputField = TextInputFactory.createDefaulted(
                    defaultValue = skeleton.payment.usInfo?.payerName?.let {
                        createPlainText(it)
                    } ?: RichText(),
                    label = PaymentsBasketTranslations.instance.edit().taxForm().payerNameLabel(),
                ),
                formatter = PercentTextFormatter
            ),
            validator = NoteValidation,
            lifecycle = lifecycle.onStack
        )

    /**
     * The recipient's (the tax authority's) name, prefilled with the payment's recipient; a picked tax office or a picked
     * recipient writes its name here. The edit's factory shows it with the address book button, and the summary sends
     * it as the recipient's name.
     */
    val recipientNameValidation =
        FormFieldValidator(
            formBridge = FormBridge(
                textInputField = TextInputFactory.createDefaulted(
                    defaultValue = skeleton.payment.recipient?.name?.let { createPlainText(it) } ?: RichText(),
                    label = PaymentsBasketTranslations.instance.edit().taxForm().recipientNameLabel(),
                ),
                formatter = PercentTextFormatter
            ),
            validator = ShortTextValidation,
            lifecycle = lifecycle.onStack
        )

    /**
     * Starts at the skeleton's recipient, which may be null.
     */
    val participantFlow = MutableStateFlow<TransactionParticipant?>(skeleton.payment.recipient)

    val nationalIdFlow = FlowFactory.createReadOnlyCell<Any?>(null)
    val taxOfficeFlow = FlowFactory.createReadOnlyCell<Any?>(null)
    val recipientFlow = FlowFactory.createReadOnlyCell<Any?>(null)
    val accountFlow = FlowFactory.createReadOnlyCell<Any?>(null)

    /**
     * Prefilled from the basket's reference (the user's e-mail), or empty text without one. This value does not
     * reach transferInfo, which takes its amount from amountValidation.
     */
    val emailValidation =
        FormFieldValidator(
            formBridge = FormBridge(
                textInputField = TextInputFactory.createDefaulted(
                    defaultValue = skeleton.reference?.let { createPlainText(it) }
                        ?: RichText(),
                    label = PaymentsBasketTranslations.instance.edit().taxForm().emailLabel()
                ),
                formatter = AddressFormatter
            ),
            validator = ShortTextValidation,
            lifecycle = lifecycle.onStack
        )
    /**
     * Input is disabled, so the user cannot type here. It shares the recipient_account_number tag
     * with recipientValidation and also feeds the account number into transferInfo.
     */
    val accountValidation =
        FormFieldValidator(
            formBridge = FormBridge(
                textInputField = TextInputFactory.createDefaulted(
                    label = PaymentsBasketTranslations.instance.edit().taxForm().accountNumberLabel(),
                    enabled = false,
                    address = TransferTranslations.instance.form().accountHint(),
                    tag = "recipient_account_number"
                ),
                formatter = SecondaryTextFormatter
            ),
            validator = AccountNumberValidator,
            lifecycle = lifecycle.onStack
        )
    val recipientValidation =
        FormFieldValidator(
            formBridge = FormBridge(
                textInputField = TextInputFactory.createDefaulted(
                    label = PaymentsBasketTranslations.instance.edit().taxForm().bankAccountLabel(),
                    address = TransferTranslations.instance.form().accountHint(),
                    tag = "recipient_account_number"
                ),
                formatter = SecondaryTextFormatter
            ),
            validator = PolishBankAccountValidator,
            lifecycle = lifecycle.onStack
        )
    val amountFlow = FlowFactory.createReadOnlyCell<Any?>(null)

    /** The tax office picker's row, shown while the form type needs an office (TaxOfficeFormBinder fills it). */
    val taxOfficeFlowState = FlowFactory.createReadOnlyCell<Any?>(null)

    /** The payer's identifier input row (the identifier chain fills it), under the name the factory reads it by. */
    val emitterIdentifierFlow get() = accountFlow

    /** The payer's name, under the name the factory reads it by. */
    val emitterNameValidation get() = payerNameValidation
    /**
     * Prefilled with the skeleton amount's value turned into text by toString, and entered through
     * numeric input.
     */
    val amountValidation =
        FormFieldValidator(
            formBridge = FormBridge(
                textInputField = TextInputFactory.createDefaulted(
                    defaultValue = skeleton.payment.amount.value.toString()
                        .let { createPlainText(it) },
                    label = PaymentsBasketTranslations.instance.edit().taxForm()
                        .amountLabel(),
                    tag = "amount",
                    inputType = Choice.Numeric
                ),
                formatter = createAmountFormatter()
            ),
            validator = AmountRangeValidator(),
            lifecycle = lifecycle.onStack
        )
    /**
     * PLN is the only currency offered and is preselected. The tag is the amount label's
     * translation key plus ".picker", so key K gives tag "K.picker".
     */
    val transferTypePicker = CurrencyPicker(
        availableCurrencies = listOf(Currency.pln),
        selectedCurrency = Currency.pln,
        listOfPinnedCurrencies = FlowFactory.createCell(false),
        tag = Tag.of(
            PaymentsBasketTranslations.instance.edit().taxForm().amountLabel().key() + ".picker"
        )
    )

    /**
     * Mode ELIXIR, currency PLN and the source account are fixed. The date is read once from
     * dateTimeProvider at construction and is not refreshed later. The account number merges both
     * account fields, so the latest emission from either one is used. The amount comes from
     * amountValidation.
     */
    val transferInfo = TransferInfoViewModel(
        lifecycle = lifecycle.onStack,
        transferInfoUseCase = transferInfoUseCase,
        transferType = Transfer.Type.TAX_TRANSFER,
        transferModeFlow = flowOf(Transfer.Mode.ELIXIR),
        sourceAccountFlow = flowOf(skeleton.sourceAccount),
        newOwnerAccountNumberFlow = merge(
            recipientValidation.flowProvider.flow(),
            accountValidation.flowProvider.flow()
        ),
        dateFlow = flowOf(DatePickerModel.Selection.SingleSelection(dateTimeProvider.now())),
        amountFlow = amountValidation.flowProvider.flow(),
        currencyFlow = flowOf<Currency?>(Currency.pln)
    )

    /**
     * Validates recipientValidation together with sourceAccountPicker, which is used nowhere else.
     */
    val transferFormValidator =
        SameAccountValidator(
            accountNumberValidator = recipientValidation,
            currencyPickerField = sourceAccountPicker,
            lifecycle = lifecycle.onStack
        )
    /**
     * Ties recipientValidation to transferInfo, using a resolver created for currentContext.
     */
    /** The same-account check, under the name the presentation validates it by. */
    val sameAccountValidator get() = transferFormValidator

    val recipientAccountValidator = RecipientAccountValidator(
        validator = recipientValidation,
        transferInfoPresenter = transferInfo,
        recipientResolverFactory = RecipientResolverFactory(
            context = currentContext
        ).createInnerResolver(),
        lifecycle = lifecycle.onStack
    )

    /**
     * The flow has replay 0, one extra buffer slot and DROP_OLDEST. Emitting never suspends, a
     * newer value replaces one not yet delivered, and values emitted with no collector are lost.
     * The toggle key is the payment's emailNotification flag.
     */
    val bridgeForm = CheckboxBridge(
        Placeholder.empty(),
        MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST),
        valueWidgetMapper = {
            ToggleItem(
                key = skeleton.payment.emailNotification,
                valueText = PaymentsBasketTranslations.instance.edit().notificationLabel()
            )
        },
        lifecycle = lifecycle.onStack
    )

    /** The same-account check's picker of the payment's source product: its caption, prompt and shown value. */
    @Suppress("UNUSED_PARAMETER")
    private fun PickerFactory.createPicker(lifecycle: ChangeNotifier, selectedValue: RichText, placeholder: RichText, label: RichText) =
        createProductPicker(
            scopeProvider = lifecycle,
            caption = label,
            parentTestTag = label,
            initialItems = listOfNotNull(sourceProduct),
            initialValue = sourceProduct,
            tooltipText = selectedValue,
            tooltipAuxText = placeholder,
        )
}

// The tax edit's field labels (payments_basket.edit.tax_transfer) under the names the forms read: the form type and
// tax office pickers with their prompts, the payer's name, the tax office's and the micro account numbers, the amount,
// and the e-mail confirmation box (payments_basket.edit email_confirmation).
private fun EditPaymentsBasket.TaxTransfer.formTypeLabel(): RichText = formType

private fun EditPaymentsBasket.TaxTransfer.formTypePlaceholder(): RichText = formTypePrompt

private fun EditPaymentsBasket.TaxTransfer.taxOfficeLabel(): RichText = taxOfficeName

private fun EditPaymentsBasket.TaxTransfer.taxOfficePlaceholder(): RichText = taxOfficeNamePrompt

private fun EditPaymentsBasket.TaxTransfer.payerNameLabel(): RichText = taxEmitterName

private fun EditPaymentsBasket.TaxTransfer.accountNumberLabel(): RichText = taxOfficeAccountNumber

private fun EditPaymentsBasket.TaxTransfer.bankAccountLabel(): RichText = microAccountNumber

private fun EditPaymentsBasket.TaxTransfer.amountLabel(): RichText = amount

private fun EditPaymentsBasket.notificationLabel(): RichText = emailConfirmation

// The formatters and validators the fields pass by their class names: each class's only instance.
private val AddressFormatter get() = pl.dorlelor.square.app.common.util.formatter.AddressFormatter.INSTANCE
private val NoteValidation get() = pl.dorlelor.square.app.common.util.validation.NoteValidation.INSTANCE
private val PercentTextFormatter get() = pl.dorlelor.square.app.common.formatter.PercentTextFormatter.INSTANCE
private val SecondaryTextFormatter get() = pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter.INSTANCE
private val ShortTextValidation get() = pl.dorlelor.square.app.common.util.validation.ShortTextValidation.INSTANCE

/**
 * The settlement labels as this form passes them, with the option names as the period type translation by key; the
 * settlement form reads them as a (String) -> RichText (its typeNames()).
 */
@Suppress("UNCHECKED_CAST")
private fun PeriodTranslations(
    typeLabel: RichText,
    typeNames: (String) -> RichText,
    monthLabel: RichText,
    halfYearLabel: RichText,
    yearLabel: RichText,
    quarterLabel: RichText,
    decadeLabel: RichText,
    dayLabel: RichText,
    errorMessage: RichText,
) = PeriodTranslations(
    typeLabel,
    typeNames as (NationalIdentifierType) -> RichText,
    monthLabel,
    halfYearLabel,
    yearLabel,
    quarterLabel,
    decadeLabel,
    dayLabel,
    errorMessage,
)

/** The payer's identifier: its type picker over [typeModel] with [type] picked, locked while the edit is not [enabled]. */
private fun NationalIdentifierForm(lifecycle: Lifecycle, typeModel: List<NationalIdentifierType>, type: NationalIdentifierType?, enabled: Boolean) =
    NationalIdentifierForm(lifecycle, initialItems = typeModel, initialValue = type).apply {
        if (!enabled) picker.uiModel.isEnabled.current = false
    }

/** A text input: its caption, whether it is typed into, its hint and its test tag. */
private fun TextInputFactory.createDefaulted(label: RichText, enabled: Boolean = true, address: RichText, tag: String): TextInputModel =
    createDefaulted(label = label, isEnabled = enabled, placeholder = address, tag = tag)

private fun FormBridge(textInputField: TextInputModel, formatter: TextStyles) = FormBridge(textInputField, formatter)

private fun FormFieldValidator(formBridge: FormBridge, validator: Validator, lifecycle: ChangeNotifier) =
    FormFieldValidator(formBridge, validator, lifecycle)

private fun ValuePickerValidator(picker: PickerBridge, lifecycle: ChangeNotifier) = ValuePickerValidator(lifecycle, picker)

/** The payment's amount. */
private val pl.dorlelor.square.app.common.domain.Money.value: Amount get() = amount

/** The currency: the currencies offered, the one picked and the test tag (none is pinned). */
@Suppress("UNUSED_PARAMETER")
private fun CurrencyPicker(availableCurrencies: List<Currency>, selectedCurrency: Currency, listOfPinnedCurrencies: StateHolder<Boolean>, tag: Tag) =
    CurrencyPicker(availableCurrencies, selectedCurrency, testTag = tag)

private fun FlowFactory.createCell(value: Boolean): StateHolder<Boolean> = createValue(value)

/** The payment's source product (the edit keeps it). */
private val pl.dorlelor.square.app.feature.payments.basket.PaymentBasketForm.sourceAccount: BaseProduct? get() = product

private fun DateTimeProvider.now(): LocalDate = date

/** The transfer info view model fed by the form's value flows. */
@Suppress("UNCHECKED_CAST")
private fun TransferInfoViewModel(
    lifecycle: ChangeNotifier,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    transferType: Transfer.Type,
    transferModeFlow: Flow<Transfer.Mode?>,
    sourceAccountFlow: Flow<BaseProduct?>,
    newOwnerAccountNumberFlow: Flow<Any?>,
    dateFlow: Flow<DatePickerModel.Selection.SingleSelection?>,
    amountFlow: Flow<Any?>,
    currencyFlow: Flow<Currency?>,
) = TransferInfoViewModel(
    lifecycle,
    transferInfoUseCase,
    transferType,
    transferModeFlow,
    sourceAccountFlow,
    newOwnerAccountNumberFlow.map { it as AccountNumber? },
    date = dateFlow,
    amount = amountFlow.map { it as Amount? },
    currency = currencyFlow.map { it ?: Currency.pln },
)

private fun SameAccountValidator(accountNumberValidator: FormFieldValidator, currencyPickerField: PickerBridge, lifecycle: ChangeNotifier) =
    SameAccountValidator(accountNumberValidator, currencyPickerField, lifecycle)

private fun RecipientAccountValidator(
    validator: FormFieldValidator,
    transferInfoPresenter: TransferInfoViewModel,
    recipientResolverFactory: pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientAccountValidatorFactory,
    lifecycle: ChangeNotifier,
) = RecipientAccountValidator(validator, transferInfoPresenter, recipientResolverFactory, lifecycle)

private fun RecipientResolverFactory(context: Context) = RecipientResolverFactory(currentContext = context)

private fun CheckboxBridge(value: Placeholder, clicks: MutableSharedFlow<Placeholder>, valueWidgetMapper: (Any?) -> SelectionItem, lifecycle: ChangeNotifier) =
    CheckboxBridge(value, clicks, true, valueWidgetMapper, lifecycle)

/** The e-mail confirmation toggle: ticked as the payment's e-mail notification flag, with its text. */
private fun ToggleItem(key: Boolean, valueText: RichText) = ToggleItem(valueText, isChecked = FlowFactory.createValue(key))

// The transfer's texts the tax edit reads besides its own: the same-account check's source picker (the transfers'
// source row), the account inputs' hint (in no bundle: looked up under its own key), the settlement period's labels
// (transfer.tax period_type, in the order the settlement labels take them) and the e-mail input's label.
private fun pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations.taxPicker() = TaxSourcePickerTexts

private object TaxSourcePickerTexts {
    fun value(): RichText = TransferTranslations.general.labels.emptySource
    fun placeholder(): RichText = TransferTranslations.general.labels.promptSource
    fun label(): RichText = TransferTranslations.general.labels.fromAccount
}

private fun pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations.accountHint(): RichText =
    pl.dorlelor.square.lib.translations.parser.parseOrFallback(
        pl.dorlelor.square.lib.translations.parser.TranslationResolver,
        pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(this, "account_hint"),
    )

private fun pl.dorlelor.square.lib.translations.transfer.TaxTransferTranslations.period() = TaxEditPeriodTexts

private object TaxEditPeriodTexts {
    private val period get() = Translations.TaxTransfer.periodType
    fun header(): RichText = period.picker
    fun optionLabel(type: String): RichText = period.translate(type)
    fun yearPlaceholder(): RichText = period.month
    fun startDateLabel(): RichText = period.halfYear
    fun startDatePlaceholder(): RichText = period.year
    fun endDateLabel(): RichText = period.quarter
    fun endDatePlaceholder(): RichText = period.decade
    fun typeLabel(): RichText = period.day
}

private fun EditPaymentsBasket.TaxTransfer.emailLabel(): RichText = TransferTranslations.details.detailsEmailText

private fun EditPaymentsBasket.TaxTransfer.recipientNameLabel(): RichText = recipientName
