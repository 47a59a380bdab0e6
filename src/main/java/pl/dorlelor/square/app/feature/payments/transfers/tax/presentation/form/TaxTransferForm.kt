package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.merge
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.formatter.AmountTextFormatter
import pl.dorlelor.square.app.common.formatter.DefaultFormatConfig
import pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter
import pl.dorlelor.square.app.common.formatter.createAmountFormatter
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge3
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DateRangeValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.SameAccountValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientAccountValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientResolverFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.common.util.formatter.AddressFormatter
import pl.dorlelor.square.app.common.util.FormatSpec
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.common.util.validation.AccountNumberValidator
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.CompanyNameValidation
import pl.dorlelor.square.app.common.util.validation.NoteValidation
import pl.dorlelor.square.app.common.util.validation.PolishBankAccountValidator
import pl.dorlelor.square.app.common.util.validation.ShortTextValidation
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.common.util.validation.base.ConditionalValidator
import pl.dorlelor.square.app.feature.common.presentation.InputType
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.RecipientValidator
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferFormViewModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.CurrencyPicker
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.FormFieldState
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.PriorityChain
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxTransferRequest2
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferData
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.lib.translations.PickerTranslations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createAccountPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.feature.payments.transfers.PickerValidation
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo

/**
 * Properties initialise top to bottom while the object is built, so anything another field reads
 * must be declared above it. For example, sourceAccountPicker must precede accountNumberState and
 * transferInfo, and the recipient fields must precede the validators that wrap them.
 */
class TaxTransferForm (
    taxTransferData: TaxTransferData?,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    lifecycle: Lifecycle,
    dateTimeProvider: DateTimeProvider,
    skeleton: TaxTransferRequest2,
    formTypes: List<TaxFormTypesModel.Item>,
    initialTaxOffices: List<TaxOfficeModel.Item>,
    currentContext: Context
) {
    /**
     * This flow may change after construction. detailsSnapshot below keeps the recipient as it was
     * when the form was built.
     */
    val detailsFlow = MutableStateFlow(taxTransferData?.getRecipient())

    /**
     * This is read-only and created as null.
     */
    val transferTypeFlow = FlowFactory.createReadOnlyValue<Transfer.Type?>(null)

    /**
     * This is read once for initial values, so a later change to detailsFlow does not alter the
     * payer name already shown.
     */
    private val detailsSnapshot = taxTransferData?.getRecipient()

    /**
     * selectedNationalId is null when there is no saved tax info. The error key is the identifier
     * type key with ".error" appended.
     */
    val formState = FormStateHolder(
        lifecycle = lifecycle,
        availableNationalIds = NationalIdentifierType.getAllTypes(),
        selectedNationalId = taxTransferData?.getTaxInfo()?.getIdentifierType(),
        error = PickerTranslations.identifier().type().withSuffix(".error")
    )

    // ==== Definicja pól formularza ===================================================================================

    val settlementState = TaxSettlementForm(
        lifecycle = lifecycle,
        dateTimeProvider = dateTimeProvider,

        translations = TaxTransferTranslations(
            accountNumberLabel = AppTranslations.taxTransfer().settlementPeriod().title(),
            accountNumberPlaceholder = { SettlementTypeLabels.label(AppTranslations.taxTransfer().settlementPeriod(), it) },
            accountNumberEmpty = AppTranslations.taxTransfer().settlementPeriod().periodLabel(),
            accountNumberInvalid = AppTranslations.taxTransfer().settlementPeriod().periodPlaceholder(),
            nationalIdLabel = AppTranslations.taxTransfer().settlementPeriod().numberLabel(),
            nationalIdPlaceholder = AppTranslations.taxTransfer().settlementPeriod().numberPlaceholder(),
            nationalIdEmpty = AppTranslations.taxTransfer().settlementPeriod().emptyError(),
            nationalIdInvalid = AppTranslations.taxTransfer().settlementPeriod().invalidError(),
            settlementLabel = AppTranslations.taxTransfer().settlementPeriod().title()
        ),

        type = taxTransferData?.getTaxInfo()?.getSettlementType()
    )

    val sourceAccountPicker = PickerFactory.createAccountPicker(
        lifecycle = lifecycle.presentationScope(),
        title = AppTranslations.form().picker().title(),
        label = AppTranslations.form().picker().label(),
        placeholder = AppTranslations.form().picker().placeholder()
    )

    /**
     * This runs in the validation scope, while most fields here use the presentation scope.
     */
    val accountNumberState = PickerSelectionValidator(
        formBridge = sourceAccountPicker,
        lifecycle = lifecycle.validationScope()
    )

    /**
     * No placeholder is given, unlike sourceAccountPicker.
     */
    val nationalIdPicker = PickerFactory.createValuePicker(
        lifecycle = lifecycle.presentationScope(),
        title = AppTranslations.form().picker().subtitle(),
        label = AppTranslations.form().picker().label()
    )

    // Walidacja wyboru z listy tylko wtedy, gdy szkielet przelewu tego wymaga
    val validationRule = ConditionalValidator(
        condition = skeleton.isNationalIdRequired(),
        validator = ValuePickerValidator(
            lifecycle = lifecycle.validationScope(),
            formBridge = nationalIdPicker,
            translation = AppTranslations.validation().requiredField()
        )
    )

    /**
     * The first form type whose formType equals the saved obligation identifier is preselected.
     * With no match, no item is chosen.
     */
    val taxFormTypePicker = PickerBridge3<TaxFormTypesModel.Item>(
        label = AppTranslations.taxTransfer().formTypeLabel(),
        placeholder = AppTranslations.taxTransfer().formTypePlaceholder(),
        labelExtractor = { item -> item.description.toRichText() },
        items = formTypes,
        initialItem = formTypes.firstOrNull { it.formType == taxTransferData?.getTaxInfo()?.getObligationIdentifier() },
        lifecycle = lifecycle.presentationScope(),
    )

    val taxFormTypeValidator = ValuePickerValidator(
        lifecycle = lifecycle.validationScope(),
        formBridge = taxFormTypePicker,
        translation = AppTranslations.taxTransfer().formTypeLabel()
    )

    /**
     * Unlike the form type picker, no initialItem is passed, so saved data does not preselect an
     * office here.
     */
    val taxOfficeSelector = PickerBridge3<TaxOfficeModel.Item>(
        label = AppTranslations.taxTransfer().taxOfficeLabel(),
        placeholder = AppTranslations.taxTransfer().taxOfficePlaceholder(),
        labelExtractor = { item -> item.description.toRichText() },
        items = initialTaxOffices,
        lifecycle = lifecycle.presentationScope()
    )

    /**
     * No translation is passed here, unlike taxFormTypeValidator.
     */
    val taxOfficeValidator = ValuePickerValidator(
        lifecycle = lifecycle.validationScope(),
        formBridge = taxOfficeSelector
    )

    /**
     * If neither source has a name, the field starts as an empty RichText instead of null.
     */
    val payerNameField = FormFieldValidator(
        formBridge = FormBridge(
            model = TextInputFactory.create(
                // Nazwa z zapisanego odbiorcy, w przeciwnym razie z danych przelewu
                initialValue = detailsSnapshot?.name?.toRichText()
                    ?: taxTransferData?.getRecipientName()?.toRichText() ?: RichText(),
                label = AppTranslations.common().payerNameLabel()
            ),
            formatter = AmountTextFormatter
        ),
        validator = NoteValidation,
        lifecycle = lifecycle.presentationScope()
    )

    /**
     * With no replay, a late collector sees no earlier clicks. The one-slot buffer with
     * DROP_OLDEST lets tryEmit return without suspending: a second click arriving before the
     * collector runs replaces the first, so a burst of taps is delivered as one.
     */
    private val chainStepToggle = MutableSharedFlow<Placeholder>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The ToggleItem is built inside onClick, so each call gets a new checked flow seeded from
     * isChainSelected(), or false when there is no transfer data.
     */
    val chainStepField = CheckboxBridge(
        label = Placeholder.empty,
        clicker = chainStepToggle,
        onClick = {
            ToggleItem(
                label = AppTranslations.taxTransfer().chainCheckboxLabel(),
                isChecked = FlowFactory.createMutableValue(
                    taxTransferData?.isChainSelected() ?: false
                )
            ) {
                // The callback cannot suspend, so tryEmit is used. With DROP_OLDEST it never fails
                // on a full buffer; a waiting click is overwritten rather than this one being
                // dropped.
                chainStepToggle.tryEmit(Placeholder.empty)
            }
        },
        lifecycle = lifecycle.presentationScope()
    )

    val ibanField = FormBridge(
        model = TextInputFactory.create(
            initialValue = taxTransferData?.getRecipient()?.getIban()?.getValue()?.toRichText() ?: RichText(),
            label = AppTranslations.taxTransfer().ibanLabel()
        ),
        formatter = DefaultFormatConfig,
    )

    /**
     * This groups the chain checkbox with the IBAN field so they share one state.
     */
    val chainField = FormFieldState(
        checkboxBridge = chainStepField,
        ibanBridge = ibanField,
        lifecycle = lifecycle.presentationScope()
    )

    /**
     * All pending values start as null, meaning nothing is pending.
     */
    val pendingSelection = FlowFactory.createMutableValue<Any?>(null)
    val pendingTaxOfficeShortCode = FlowFactory.createMutableValue<String?>(null)
    val pendingFormTypeId = FlowFactory.createMutableValue<Long?>(null)
    val pendingSettlementType = FlowFactory.createMutableValue<String?>(null)

    /**
     * The initial value comes from the skeleton, not from taxTransferData.
     */
    val nameField = FormFieldValidator(
        formBridge = FormBridge(
            model = TextInputFactory.create(
                initialValue = skeleton.getPayerName()?.toRichText() ?: RichText(),
                label = AppTranslations.taxTransfer().nameLabel()
            ),
            formatter = AddressFormatter
        ),
        validator = ShortTextValidation,
        lifecycle = lifecycle.presentationScope()
    )

    /**
     * The field is created disabled, so its value is not typed by the user.
     */
    val recipientAccountField = FormFieldValidator(
        formBridge = FormBridge(
            model = TextInputFactory.create(
                label = AppTranslations.taxTransfer().recipientAccountLabel(),
                enabled = false,
                dropin = AppTranslations.form().accountDropIn(),
                containerTag = "recipient_account_number"
            ),
            formatter = SecondaryTextFormatter
        ),
        validator = AccountNumberValidator,
        lifecycle = lifecycle.presentationScope()
    )

    val recipientAccountNameField = FormFieldValidator(
        formBridge = FormBridge(
            model = TextInputFactory.create(
                label = AppTranslations.taxTransfer().recipientAccountNameLabel(),
                dropin = AppTranslations.form().accountDropIn(),
                containerTag = "recipient_account_number"
            ),
            formatter = SecondaryTextFormatter
        ),
        validator = PolishBankAccountValidator,
        lifecycle = lifecycle.presentationScope()
    )

    val amountSelection = FlowFactory.createMutableValue<Any?>(null)

    /**
     * The rows the form type decides: the tax office's picker row, the account number row and the emitter identifier's
     * input (none shown until the chains fill them), and the offer to open an account under the sender's row.
     */
    val selectedTaxOffice = FlowFactory.createMutableValue<Any?>(null)
    val selectedFormType = FlowFactory.createMutableValue<Any?>(null)
    val selectedSettlement = FlowFactory.createMutableValue<Any?>(null)
    val offerTrigger = FlowFactory.createMutableValue<Any?>(null)

    /**
     * A null amount gives an empty field. Otherwise the amount's toString() is the starting text,
     * before the formatter applies.
     */
    val amountField = FormFieldValidator(
        formBridge = FormBridge(
            model = TextInputFactory.create(
                initialValue = taxTransferData?.getAmount()?.toString()?.toRichText()
                    ?: RichText(),
                label = AppTranslations.common().amountLabel(),
                containerTag = "amount",
                inputType = InputType.Amount,
            ),
            formatter = createAmountFormatter()
        ),
        validator = AmountRangeValidator(),
        lifecycle = lifecycle.presentationScope(),
    )

    /**
     * Only the default currency is offered, and loading is always false. The tag is the amount
     * label key plus ".picker". For example, a key "common.amount" gives "common.amount.picker".
     */
    val currencyField = CurrencyPicker(
        options = listOf(Currency.defaultCurrency()),
        selected = Currency.defaultCurrency(),
        isLoadingFlow = FlowFactory.createReadOnlyValue(false),
        tag = Tag.of(AppTranslations.common().amountLabel().key + ".picker")
    )

    val feeField = FormFieldValidator(
        formBridge = FormBridge(
            model = TextInputFactory.create(
                label = AppTranslations.taxTransfer().feeLabel()
            ),
            formatter = FormatSpec(21)
        ),
        validator = CompanyNameValidation,
        lifecycle = lifecycle.presentationScope()
    )

    /**
     * Both the initial selection and minDate are today's date from dateTimeProvider, so the form
     * opens on the earliest allowed day.
     */
    val dateField = DateRangeValidation(
        datePickerBridge = DatePickerBridge(
            selection = DatePickerModel.Selection.SingleSelection(dateTimeProvider.currentDate()),
            tag = "payment_date",
            label = AppTranslations.common().paymentDateLabel(),
            description = ClickableMessageModel(
                prefix = AppTranslations.form().dateHintPrefix(),
                text = AppTranslations.form().dateHintText()
            )
        ),
        maxDate = RichText(),
        minDate = dateTimeProvider.currentDate(),
        lifecycle = lifecycle.presentationScope()
    )

    /**
     * Transfer type and mode are fixed. The accounts input merges both recipient fields, so
     * whichever emitted last is the current value.
     */
    val transferInfo =
        TransferInfoViewModel(
            lifecycle = lifecycle.presentationScope(),
            getTransferInfoUseCase = transferInfoUseCase,
            type = Transfer.Type.TRANSFER,
            mode = Transfer.Mode.ELIXIR.createStateFlow(),
            sourceAccount = sourceAccountPicker.field().valueFlow(),
            accounts = merge(recipientAccountNameField.field().valueFlow(), recipientAccountField.field().valueFlow()),
            date = dateField.datePicker().field().valueFlow(),
            amount = amountField.field().valueFlow(),
            currencies = Currency.defaultCurrency().createStateFlow()
        )

    /**
     * This flow is created inline and kept by nothing else in this class, so only the bridge
     * itself can emit into it. Its buffering matches chainStepToggle.
     */
    val confirmAction = CheckboxBridge(
        label = Placeholder.empty,
        clicker = MutableSharedFlow<Placeholder>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        ),
        onClick = { ToggleItem(false, AppTranslations.common().confirmationLabel()) },
        lifecycle = lifecycle.presentationScope()
    )

    /**
     * The resolver is built for the context passed at construction. It does not follow later
     * context changes.
     */
    val recipientAccountValidator = RecipientAccountValidator(
        formBridge = recipientAccountNameField,
        infoViewModel = transferInfo,
        resolver = RecipientResolverFactory(currentContext).create(),
        lifecycle = lifecycle.presentationScope()
    )

    /**
     * This compares the recipient account name field with the sender account picker selection.
     */
    val taxOfficeCheck = SameAccountValidator(
        recipientAccountNameField,
        sourceAccountPicker,
        lifecycle = lifecycle.presentationScope()
    )

    /**
     * This combines the recipient account field's value with detailsFlow.
     */
    val visibilityState = RecipientValidator(
        accountField = recipientAccountNameField.field(),
        recipientFlow = detailsFlow
    )

    val datePresenter = PriorityChain(
        formBridge = dateField,
        dateTimeProvider = dateTimeProvider,
        lifecycle = lifecycle.presentationScope()
    )

    /**
     * payerNameField is passed in as details.
     */
    val formPresenter = TransferFormViewModel(
        lifecycle = lifecycle.presentationScope(),
        details = payerNameField,
        accountNumber = recipientAccountField,
        amount = amountField
    )
}

// The formatters and validators the fields pass by their class names: each class's only instance.
private val AddressFormatter get() = pl.dorlelor.square.app.common.util.formatter.AddressFormatter.INSTANCE
private val AmountTextFormatter get() = pl.dorlelor.square.app.common.formatter.AmountTextFormatter.INSTANCE
private val CompanyNameValidation get() = pl.dorlelor.square.app.common.util.validation.CompanyNameValidation.INSTANCE
private val NoteValidation get() = pl.dorlelor.square.app.common.util.validation.NoteValidation.INSTANCE
private val SecondaryTextFormatter get() = pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter.INSTANCE
private val ShortTextValidation get() = pl.dorlelor.square.app.common.util.validation.ShortTextValidation.INSTANCE
private val DefaultFormatConfig get() = pl.dorlelor.square.app.common.formatter.DefaultFormatConfig.getDefaultConfig()

/** The identifier type picker's texts (picker.national_identifier); its error text is looked up under the type's key. */
private fun PickerTranslations.identifier() = nationalIdentifier
private fun pl.dorlelor.square.lib.translations.picker.PickerTranslations.type(): RichText = getPickerTaxIdentifier()

// The scopes the fields run in: the inputs and pickers on the presentation's stack, the pickers' checks while visible
// (as the VAT transfer form binds them).
private fun Lifecycle.presentationScope(): ChangeNotifier = onStack
private fun Lifecycle.validationScope(): ChangeNotifier = onVisible

// The transfer data under the getter names the form reads it by.
private fun TaxTransferData.getRecipient(): RecipientDetails? = recipient
private fun TaxTransferData.getTaxInfo(): TransferTaxInfo? = taxInfo
private fun TaxTransferData.getAmount(): Amount? = amount
private fun TaxTransferData.getRecipientName(): String? = recipient?.name
/** The payer's address toggle starts ticked when the transfer's tax declaration gives the payer's address. */
private fun TaxTransferData.isChainSelected(): Boolean = taxInfo?.payerAddress != null
private fun TransferTaxInfo.getIdentifierType() = identifierType
private fun TransferTaxInfo.getSettlementType() = settlementType
/** The declaration's form type, which the form-type picker preselects. */
private fun TransferTaxInfo.getObligationIdentifier() = formType
private fun RecipientDetails.getIban() = iban
private fun AccountNumber.getValue(): String = fullNumber
private fun NationalIdentifierType.Companion.getAllTypes() = allTypes
/** The payer's name from the skeleton: the company's name (the reference) in a company context, else the context's own. */
private fun TaxTransferRequest2.getPayerName(): String = reference ?: onBehalfOfName
/** The related (VAT) account must be picked in a company context (the skeleton's isUrgent, see TaxTransferRequest2). */
private fun TaxTransferRequest2.isNationalIdRequired(): Boolean = isUrgent
private fun DateTimeProvider.currentDate(): LocalDate = date

/**
 * The emitter's identifier: its type picker over the given types with the transfer's type picked, and an input for each
 * type (NationalIdentifierForm). The error is given as a key (the type label's, with ".error") that no bundle holds: the
 * form's own error text stands for it.
 */
@Suppress("UNUSED_PARAMETER")
private fun FormStateHolder(
    lifecycle: Lifecycle,
    availableNationalIds: List<NationalIdentifierType>,
    selectedNationalId: NationalIdentifierType?,
    error: Tag,
) = NationalIdentifierForm(lifecycle, initialItems = availableNationalIds, initialValue = selectedNationalId)

/**
 * The settlement period's labels in the order the form passes them: the type picker's label and its option names, then
 * the month, half-year, year, quarter, decade and day pickers' labels, then the type picker's error.
 */
@Suppress("UNCHECKED_CAST")
private fun TaxTransferTranslations(
    accountNumberLabel: RichText,
    accountNumberPlaceholder: (String) -> RichText,
    accountNumberEmpty: RichText,
    accountNumberInvalid: RichText,
    nationalIdLabel: RichText,
    nationalIdPlaceholder: RichText,
    nationalIdEmpty: RichText,
    nationalIdInvalid: RichText,
    settlementLabel: RichText,
) = PeriodTranslations(
    accountNumberLabel,
    accountNumberPlaceholder as (NationalIdentifierType) -> RichText,
    accountNumberEmpty,
    accountNumberInvalid,
    nationalIdLabel,
    nationalIdPlaceholder,
    nationalIdEmpty,
    nationalIdInvalid,
    settlementLabel,
)

/** The sender's product picker: the caption (title), the prompt while none is picked (label), the text while the user has none. */
private fun PickerFactory.createAccountPicker(
    lifecycle: ChangeNotifier,
    title: RichText,
    label: RichText,
    placeholder: RichText,
): PickerBridge = createProductPicker(remote = lifecycle, label = title, placeholder = placeholder, choose = label)

/** The related (VAT) account picker under the sender's row: its caption (title) and its prompt (label). */
private fun PickerFactory.createValuePicker(lifecycle: ChangeNotifier, title: RichText, label: RichText): PickerBridge =
    createAccountPicker(scopeProvider = lifecycle, parentTestTag = title, nameText = title, nipText = label)

/** The sender's product pick's check; its message is the picker's caption. */
private fun PickerSelectionValidator(formBridge: PickerBridge, lifecycle: ChangeNotifier) =
    ProductPickerPresenter<BaseProduct>(
        formBridge,
        PickerValidation.from(Translations.TransferTranslations.general.labels.fromAccount),
        scopeProvider = lifecycle,
    )

private fun ValuePickerValidator(lifecycle: ChangeNotifier, formBridge: PickerBridge, translation: RichText? = null) =
    if (translation != null) ValuePickerValidator(lifecycle, formBridge, translation) else ValuePickerValidator(lifecycle, formBridge)

private fun ConditionalValidator(condition: Boolean, validator: ValuePickerValidator) = ConditionalValidator(enabled = condition, delegate = validator)

/** A text input: its starting text, caption, whether it is typed into, its hint, its test tag and its keyboard. */
private fun TextInputFactory.create(
    initialValue: RichText = RichText(),
    label: RichText,
    enabled: Boolean = true,
    dropin: RichText? = null,
    containerTag: String? = null,
    inputType: Choice? = null,
): TextInputModel = createDefaulted(
    text = initialValue,
    label = label,
    isEnabled = enabled,
    placeholder = dropin,
    fieldStyle = inputType,
    tag = containerTag,
)

private fun FormBridge(model: TextInputModel, formatter: TextStyles) = FormBridge(model, formatter)

private fun FormFieldValidator(formBridge: FormBridge, validator: pl.dorlelor.square.app.common.util.validation.base.Validator, lifecycle: ChangeNotifier) =
    FormFieldValidator(formBridge, validator, lifecycle)

/** The obligation identifier's input: at most [length] characters. */
private fun FormatSpec(length: Int): TextStyles = TextLengthFormatter(length)

/** The check box: its value, the flow its clicks go to, the toggle it shows and its scope. */
private fun CheckboxBridge(
    label: Placeholder,
    clicker: kotlinx.coroutines.flow.MutableSharedFlow<Placeholder>,
    onClick: (Any?) -> SelectionItem,
    lifecycle: ChangeNotifier,
) = CheckboxBridge(label, clicker, true, onClick, lifecycle)

/** The toggle: its text, its checked state and the click it reports. */
private fun ToggleItem(label: RichText, isChecked: StateHolder<Boolean>, onClick: () -> Unit) =
    ToggleItem(label, isChecked = isChecked, toggle = onClick)

/** An unticked toggle with its text. */
private fun ToggleItem(isChecked: Boolean, label: RichText) = ToggleItem(label, isChecked = FlowFactory.createValue(isChecked))

private fun <T> FlowFactory.createMutableValue(value: T): StateHolder<T> = createValue(value)

/** The currency: the currencies offered, the one picked and the test tag; nothing is ever loading here. */
@Suppress("UNUSED_PARAMETER")
private fun CurrencyPicker(options: List<Currency>, selected: Currency, isLoadingFlow: StateHolder<Boolean>, tag: Tag) =
    CurrencyPicker(options, selected, testTag = tag)

/** The payment date field: the day picked first, its API name, its caption and the tooltip before it. */
private fun DatePickerBridge(
    selection: DatePickerModel.Selection.SingleSelection,
    tag: String,
    label: RichText,
    description: ClickableMessageModel,
) = DatePickerBridge(selection, tag, label, prefix = description)

private fun ClickableMessageModel(prefix: RichText, text: RichText) = ClickableMessageModel(title = prefix, message = text)

/** The date check: the bridge, its error text, the first day allowed and the scope. */
private fun DateRangeValidation(datePickerBridge: DatePickerBridge, maxDate: RichText, minDate: LocalDate, lifecycle: ChangeNotifier) =
    DateRangeValidation(datePickerBridge, maxDate, minDate = minDate, scopeProvider = lifecycle)

// The fields' value sources under the names the transfer info reads them by.
private fun PickerBridge.field(): ValidationStateSource = formSource
private fun FormFieldValidator.field(): ValidationStateSource = flowProvider
private fun DatePickerBridge.field(): ValidationStateSource = dateFlowProvider
private fun DateRangeValidation.datePicker(): DatePickerBridge = bridge

/** The transfer info view model fed by the form's value flows. */
@Suppress("UNCHECKED_CAST")
private fun TransferInfoViewModel(
    lifecycle: ChangeNotifier,
    getTransferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    type: Transfer.Type,
    mode: Flow<Transfer.Mode?>,
    sourceAccount: Flow<Any?>,
    accounts: Flow<Any?>,
    date: Flow<Any?>,
    amount: Flow<Any?>,
    currencies: Flow<Currency>,
) = TransferInfoViewModel(
    lifecycle,
    getTransferInfoUseCase,
    type,
    mode,
    sourceAccount.map { it as BaseProduct? },
    accounts.map { it as AccountNumber? },
    date = date.map { it as DatePickerModel.Selection.SingleSelection? },
    amount = amount.map { it as Amount? },
    currency = currencies,
)

/** The recipient account check: the micro-account field, the transfer info, the context's rules and the scope. */
private fun RecipientAccountValidator(
    formBridge: FormFieldValidator,
    infoViewModel: TransferInfoViewModel,
    resolver: pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientAccountValidatorFactory,
    lifecycle: ChangeNotifier,
) = RecipientAccountValidator(source = formBridge, checker = infoViewModel, resolver = resolver, stack = lifecycle)

/** The rules of the tax transfer's account: those of the tax recipient form and the tax basket edit (tax accounts allowed). */
private fun RecipientResolverFactory.create() = createInnerResolver()

private fun SameAccountValidator(recipientAccountNameField: FormFieldValidator, sourceAccountPicker: PickerBridge, lifecycle: ChangeNotifier) =
    SameAccountValidator(recipientAccountNameField, sourceAccountPicker, lifecycle)

private fun RecipientValidator(accountField: ValidationStateSource, recipientFlow: kotlinx.coroutines.flow.StateFlow<RecipientDetails?>) =
    RecipientValidator(accountField, currentRecipient = recipientFlow)

private fun PriorityChain(formBridge: DateRangeValidation, dateTimeProvider: DateTimeProvider, lifecycle: ChangeNotifier) =
    PriorityChain(formBridge, dateTimeProvider, lifecycle)

private fun TransferFormViewModel(
    lifecycle: ChangeNotifier,
    details: FormFieldValidator,
    accountNumber: FormFieldValidator,
    amount: FormFieldValidator,
) = TransferFormViewModel(lifecycle, details, accountNumber, amount)

// The tax transfer's texts under the names the form reads them by: the tax transfer's own (transfer.tax), the transfer
// details' and the transfer's general labels.
private object AppTranslations {
    fun taxTransfer() = TaxFormTexts
    fun form() = FormTexts
    fun common() = CommonTexts
    fun validation() = ValidationTexts
}

private object TaxFormTexts {
    private val tax get() = Translations.TaxTransfer
    fun settlementPeriod() = SettlementPeriodTexts
    fun formTypeLabel(): RichText = tax.formType
    fun formTypePlaceholder(): RichText = tax.formTypePrompt
    fun taxOfficeLabel(): RichText = tax.taxOfficeName
    fun taxOfficePlaceholder(): RichText = tax.taxOfficeNamePrompt
    fun chainCheckboxLabel(): RichText = tax.addEmitterAddressLabel
    fun ibanLabel(): RichText = tax.emitterAddress
    fun nameLabel(): RichText = tax.emitterName
    fun recipientAccountLabel(): RichText = tax.taxOfficeAccountNumber
    fun recipientAccountNameLabel(): RichText = tax.microAccountNumber
    fun feeLabel(): RichText = tax.obligationIdentifier
}

/** The period pickers' labels (transfer.tax period_type), in the order the settlement labels take them. */
private object SettlementPeriodTexts {
    private val period get() = Translations.TaxTransfer.periodType
    fun title(): RichText = period.picker
    fun periodLabel(): RichText = period.month
    fun periodPlaceholder(): RichText = period.halfYear
    fun numberLabel(): RichText = period.year
    fun numberPlaceholder(): RichText = period.quarter
    fun emptyError(): RichText = period.decade
    fun invalidError(): RichText = period.day
}

/** A settlement type's name (transfer.tax period_type by the type's key). */
private object SettlementTypeLabels {
    fun label(texts: SettlementPeriodTexts, type: String): RichText = Translations.TaxTransfer.periodType.translate(type)
}

private object FormTexts {
    fun picker() = PickerTexts
    fun accountDropIn(): RichText = Translations.TransferTranslations.details.detailsAccountNumberLabel
    fun dateHintPrefix(): RichText = Translations.TransferTranslations.general.dateTooltipTitle
    fun dateHintText(): RichText = Translations.TransferTranslations.general.dateTooltipBody
}

private object PickerTexts {
    private val labels get() = Translations.TransferTranslations.general.labels
    fun title(): RichText = labels.fromAccount
    fun label(): RichText = labels.promptSource
    fun placeholder(): RichText = labels.emptySource
    fun subtitle(): RichText = labels.relatedVatAccount
}

private object CommonTexts {
    /** The recipient's row: the tax authority's name (the tax office's name fills it when an office is picked). */
    fun payerNameLabel(): RichText = Translations.TaxTransfer.taxOfficeName
    fun amountLabel(): RichText = Translations.TransferTranslations.details.detailsAmountLabel
    fun paymentDateLabel(): RichText = Translations.TransferTranslations.details.detailsDateLabel
    fun confirmationLabel(): RichText = Translations.TransferTranslations.details.detailsEmailLabel
}

private object ValidationTexts {
    fun requiredField(): RichText = Translations.TransferTranslations.general.labels.relatedVatAccount
}
