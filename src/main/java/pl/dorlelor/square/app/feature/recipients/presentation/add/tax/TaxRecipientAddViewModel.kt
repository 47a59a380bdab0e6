package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.formatter.AmountTextFormatter
import pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter
import pl.dorlelor.square.app.common.formatter.createAmountFormatter
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientAccountValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientResolverFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.common.util.formatter.AddressFormatter
import pl.dorlelor.square.app.common.util.formatter.ShortLabelFormatter
import pl.dorlelor.square.app.common.util.validation.AccountNumberValidator
import pl.dorlelor.square.app.common.util.validation.AddressValidation
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.CompanyNameValidation
import pl.dorlelor.square.app.common.util.validation.PolishBankAccountValidator
import pl.dorlelor.square.app.common.util.validation.ShortTextValidation
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.CurrencyPicker
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoPresenter
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.NationalIdentifierForm
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.PeriodTranslations
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.TaxSettlementForm
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.recipient.add.tax.periodTypeLabel

/**
 * Holds the form state for adding a tax recipient. Properties are initialised top to bottom in
 * declaration order, so any property that reads another must be declared after it.
 */
class TaxRecipientAddViewModel(
    lifecycle: Lifecycle,
    bankInfoUseCase: ParamSuspendUseCase<String, BankInfo>,
    dateTimeProvider: DateTimeProvider,
    private val currentContext: Context,

    ) {

    /**
     * The flow keeps no replay and one buffered slot, dropping the oldest value, so emitting never
     * suspends and a collector that subscribes later sees no earlier events. The toggle is built
     * disabled whatever placeholder it receives.
     */
    val checkbox = CheckboxBridge(
        Placeholder.initial(),
        MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST),
        true,
        { _: Placeholder ->
            ToggleItem(
                isEnabled = false,
                text = Translations.Recipient.dialog.text
            )
        },
        lifecycle.onStack
    )

    val taxFormState = NationalIdentifierForm(
        lifecycle = lifecycle,
        allTypes = NationalIdentifierType.all()
    )

    val taxFormPresenter = TaxSettlementForm(
        lifecycle = lifecycle,
        dateTimeProvider = dateTimeProvider,
        labels = PeriodTranslations(
            Translations.Recipient.add.taxRecipient.periodType.title,
            { text: String -> Translations.Recipient.add.taxRecipient.periodType.periodTypeLabel(text) },
            Translations.Recipient.add.taxRecipient.periodType.day,
            Translations.Recipient.add.taxRecipient.periodType.decade,
            Translations.Recipient.add.taxRecipient.periodType.month,
            Translations.Recipient.add.taxRecipient.periodType.quarter,
            Translations.Recipient.add.taxRecipient.periodType.halfYear,
            Translations.Recipient.add.taxRecipient.periodType.year,
            Translations.Recipient.add.taxRecipient.periodType.title
        )
    )

    val bankPicker = PickerBridge(
        label = Translations.Recipient.add.taxRecipient.formType,
        dialogPrompt = Translations.Recipient.add.taxRecipient.formTypePrompt,
        mapper = { item: TaxFormTypesModel.Item -> createText(item.description) },
        childOnStack = lifecycle.onStack,
    )

    /**
     * The picker validators are bound to lifecycle.onVisible, while the form fields below use
     * lifecycle.onStack.
     */
    val bankValidation = ValuePickerValidator(lifecycle.onVisible, bankPicker)

    val taxOfficePicker = PickerBridge(
        label = Translations.Recipient.add.taxRecipient.taxOfficeName,
        dialogPrompt = Translations.Recipient.add.taxRecipient.taxOfficeNamePrompt,
        mapper = { item: TaxOfficeModel.Item -> createText(item.description) },
        childOnStack = lifecycle.onStack,
    )

    val taxOfficeValidation = ValuePickerValidator(lifecycle.onVisible, taxOfficePicker)

    /**
     * These cells start at null, which stands for nothing selected or entered yet.
     */
    val taxOfficeSelection = FlowFactory.createReadOnlyCell<TaxOfficeModel.Item?>(null)
    val bankSelection = FlowFactory.createReadOnlyCell<TaxFormTypesModel.Item?>(null)
    val recipientNameState = FlowFactory.createReadOnlyCell<Any?>(null)
    val bankNameState = FlowFactory.createReadOnlyCell<Any?>(null)

    /**
     * For a company context the suffix is preset to the context's full name and disabled.
     * Otherwise it starts as an empty RichText and stays enabled. This initialiser can read
     * currentContext here because it is a constructor property; a property declared in the body
     * below this point would still be unset.
     */
    val taxOfficeField = FormFieldValidator(
        formStore = FormBridge(
            inputModel = TextInputFactory.createDefaulted(
                defaultSuffix = buildCurrentRecipientInfo(),
                label = Translations.Recipient.add.taxRecipient.emitterName,
                isSuffixEnabled = !currentContext.isCompany
            ),
            formatter = AddressFormatter
        ),
        validator = ShortTextValidation,
        onStack = lifecycle.onStack
    )

    val taxIdField = FormFieldValidator(
        formStore = FormBridge(
            inputModel = TextInputFactory.createDefaulted(
                label = Translations.Recipient.add.taxRecipient.emitterAddress,
            ),
            formatter = AmountTextFormatter
        ),
        validator = AddressValidation,
        onStack = lifecycle.onStack
    )

    /*
     * Recipient check
     */
    val recipientAccountField = FormFieldValidator(
        formStore = FormBridge(
            inputModel = TextInputFactory.createDefaulted(
                label = Translations.Recipient.add.taxRecipient.taxOfficeAccountNumber,
                isSuffixEnabled = false,
                dataTestTag = Translations.Transfer.accountNumber.label,
                keyCode = "recipient_account_number",
            ),
            formatter = SecondaryTextFormatter
        ),
        validator = AccountNumberValidator,
        onStack = lifecycle.onStack
    )

    /**
     * recipientAccountValidator checks this field. The bank lookup below listens to both this
     * field and recipientAccountField.
     */
    val recipientAccountNumberField = FormFieldValidator(
        formStore = FormBridge(
            inputModel = TextInputFactory.createDefaulted(
                label = Translations.Recipient.add.taxRecipient.microAccountNumber,
                dataTestTag = Translations.Transfer.accountNumber.label,
                keyCode = "recipient_account_number",
            ),
            formatter = SecondaryTextFormatter
        ),
        validator = PolishBankAccountValidator,
        onStack = lifecycle.onStack
    )

    /**
     * Amount input with formatting.
     */
    val amountState = FlowFactory.createReadOnlyCell<Double?>(null)
    /**
     * amountState above is a separate cell starting at null; this field does not write to it.
     */
    val amountField = FormFieldValidator(
        formStore = FormBridge(
            inputModel = TextInputFactory.createDefaulted(
                label = Translations.Recipient.add.recipientTransferAmount,
                keyCode = "amount"
            ),
            formatter = createAmountFormatter()
        ),
        validator = AmountRangeValidator(),
        onStack = lifecycle.onStack
    )

    /**
     * PLN is the only offered currency and is preselected, and undefinedState is fixed at false.
     * The test tag is the amount label's tag with ".picker" appended.
     */
    val pickerState = CurrencyPicker(
        availableCurrencies = listOf(Currency.pln),
        selectedCurrency = Currency.pln,
        undefinedState = FlowFactory.createReadOnlyValue(false),
        tag = Tag.of(Translations.Recipient.add.recipientTransferAmount.testTag + ".picker")
    )

    val companyNameField = FormFieldValidator(
        formStore = FormBridge(
            inputModel = TextInputFactory.createDefaulted(
                label = Translations.Recipient.add.taxRecipient.companyName,
            ),
            formatter = ShortLabelFormatter
        ),
        validator = CompanyNameValidation,
        onStack = lifecycle.onStack
    )

    /**
     * merge interleaves values from both account fields in arrival order and does not pair them,
     * so the loader always works from whichever field emitted last.
     */
    val bankInfoLoader =
        TransferInfoPresenter(
            childOnStack = lifecycle.onStack,
            asForBankData = bankInfoUseCase,
            numbers = merge(recipientAccountField.formStore.flow, recipientAccountNumberField.formStore.flow),
        )

    /**
     * This must come after recipientAccountNumberField and bankInfoLoader. Declared above them, it
     * would read them before they are initialised.
     */
    val recipientAccountValidator = RecipientAccountValidator(
        account = recipientAccountNumberField,
        bankInfoLoader = bankInfoLoader,
        resolver = RecipientResolverFactory(currentContext).createInnerResolver(),
        onStack = lifecycle.onStack
    )

    /**
     * This is called while taxOfficeField is being initialised, so it may only touch constructor
     * properties.
     */
    private fun buildCurrentRecipientInfo() =
        when {
            currentContext.isCompany -> createText(currentContext.fullName)
            else -> RichText()
        }

    /**
     * The rows the tax office chain shows or hides, in TaxIdentifierChainInputs' order (the office name, the office picker,
     * the account number and the micro-account info box), and the identifier row the identifier chain fills. Each holds
     * null while its row is hidden, as the basket's tax form keeps its rows.
     */
    val taxOfficeRow = FlowFactory.createReadOnlyCell<Any?>(null)
    val taxOfficeAccountRow = FlowFactory.createReadOnlyCell<Any?>(null)
    val individualAccountRow = FlowFactory.createReadOnlyCell<Any?>(null)
    val accountInfoRow = FlowFactory.createReadOnlyCell<Any?>(null)
    val nationalIdentifierRow = FlowFactory.createReadOnlyCell<Any?>(null)
}

// The formatters and validations under the object names this view model passes them by (each Java class's single instance).
private val AddressFormatter: pl.dorlelor.square.app.common.util.formatter.AddressFormatter
    get() = pl.dorlelor.square.app.common.util.formatter.AddressFormatter.INSTANCE
private val AmountTextFormatter: pl.dorlelor.square.app.common.formatter.AmountTextFormatter
    get() = pl.dorlelor.square.app.common.formatter.AmountTextFormatter.INSTANCE
private val SecondaryTextFormatter: pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter
    get() = pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter.INSTANCE
private val ShortLabelFormatter: pl.dorlelor.square.app.common.util.formatter.ShortLabelFormatter
    get() = pl.dorlelor.square.app.common.util.formatter.ShortLabelFormatter.INSTANCE
private val ShortTextValidation: pl.dorlelor.square.app.common.util.validation.ShortTextValidation
    get() = pl.dorlelor.square.app.common.util.validation.ShortTextValidation.INSTANCE
private val AddressValidation: pl.dorlelor.square.app.common.util.validation.AddressValidation
    get() = pl.dorlelor.square.app.common.util.validation.AddressValidation.INSTANCE
private val CompanyNameValidation: pl.dorlelor.square.app.common.util.validation.CompanyNameValidation
    get() = pl.dorlelor.square.app.common.util.validation.CompanyNameValidation.INSTANCE

/** A picker whose items are set later, under the names this view model passes: its label, the prompt shown until a pick, the item's label and the notifier. */
private fun <T : pl.dorlelor.square.app.widget.IdentifiablePlaceholder> PickerBridge(
    label: RichText,
    dialogPrompt: RichText,
    mapper: (T) -> RichText,
    childOnStack: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge3(
    label = label, labelMapper = mapper, placeholder = dialogPrompt, bridge = childOnStack,
)

/**
 * A text input under the names this view model passes: defaultSuffix is its preset text, isSuffixEnabled whether it can be
 * edited, dataTestTag's tag its test tag and keyCode the API field name (the pickers take their autofill key there too).
 */
private fun TextInputFactory.createDefaulted(
    label: RichText,
    defaultSuffix: RichText = RichText(),
    isSuffixEnabled: Boolean = true,
    dataTestTag: RichText? = null,
    keyCode: String = "none",
) = createDefaulted(text = defaultSuffix, label = label, isEnabled = isSuffixEnabled, apiFieldName = keyCode, testTag = dataTestTag?.testTag)

// The add form's texts (recipient.add.tax_recipient) under the names this view model reads them by.
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.formType get() = getFormType()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.formTypePrompt get() = getFormTypePrompt()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.taxOfficeName get() = getTaxOfficeName()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.taxOfficeNamePrompt get() = getTaxOfficeNamePrompt()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.emitterName get() = getEmitterName()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.emitterAddress get() = getEmitterAddress()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.taxOfficeAccountNumber get() = getTaxOfficeAccountNumber()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.microAccountNumber get() = getMicroAccountNumber()
// The last field is the form's obligation identifier (RecipientForm.TaxForm's and TransferRecipient.Tax's obligationIdentifier slot).
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.companyName get() = getObligationIdentifier()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.recipientTransferAmount get() = getRecipientTransferAmount()

// The settlement period texts (tax_recipient.period_type): the picker's label as its title, one label per period type.
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.PeriodType.title get() = getPicker()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.PeriodType.day get() = getDay()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.PeriodType.decade get() = getDecade()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.PeriodType.month get() = getMonth()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.PeriodType.quarter get() = getQuarter()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.PeriodType.halfYear get() = getHalfYear()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.PeriodType.year get() = getYear()

/** A period type's label (period_type.<type>), under the name this view model reads it by. */
private fun pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.PeriodType.periodTypeLabel(type: String) = translate(type)

/** The identifier types this form offers (the companion's allTypes), under the name it reads them by. */
private fun NationalIdentifierType.Companion.all() = allTypes

/** The identifier form under the names this view model passes: the lifecycle and the types offered. */
private fun NationalIdentifierForm(lifecycle: Lifecycle, allTypes: List<NationalIdentifierType>) =
    NationalIdentifierForm(lifecycle = lifecycle, initialItems = allTypes)

/** The starting placeholder (the companion's empty one, as default() and placeholder() give it). */
private fun Placeholder.Companion.initial() = Placeholder.empty

/** The checkbox bridge in the positional form this view model passes, with a row built from the placeholder item. */
private fun CheckboxBridge(
    value: Placeholder,
    userToggle: MutableSharedFlow<Placeholder>,
    enabled: Boolean,
    convert: (Placeholder) -> pl.dorlelor.square.app.widget.lists.selection.SelectionItem,
    scopeProvider: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = CheckboxBridge(value, userToggle, enabled, { convert(it as Placeholder) }, scopeProvider)

/**
 * The currency picker under the names this view model passes: the currencies offered, the preselected one, the fixed flag in
 * the third slot (the enabled flag, as the domestic recipient form passes a fixed false there for its one-currency picker)
 * and the test tag.
 */
private fun CurrencyPicker(
    availableCurrencies: List<Currency>,
    selectedCurrency: Currency,
    undefinedState: pl.dorlelor.square.app.common.domain.StateHolder<Boolean>,
    tag: Tag,
) = CurrencyPicker(initialItems = availableCurrencies, initialPick = selectedCurrency, isEnabled = undefinedState, testTag = tag)

/** The field's text source (what is typed), under the name the bank lookup reads the account fields by. */
private val FormFieldValidator.formStore get() = bridge.stateSource

/**
 * The bank lookup under the names this view model passes. Its use case takes the account number as text: each typed
 * account text (of whichever account field changed last) is looked up, a blank one clears the bank info.
 */
private fun TransferInfoPresenter(
    childOnStack: pl.dorlelor.square.app.common.util.ChangeNotifier,
    asForBankData: ParamSuspendUseCase<String, pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo>,
    numbers: kotlinx.coroutines.flow.Flow<*>,
) = TransferInfoPresenter(
    childOnStack,
    object : ParamSuspendUseCase<pl.dorlelor.square.app.feature.account.domain.AccountNumber, pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo> {
        override suspend fun execute(params: pl.dorlelor.square.app.feature.account.domain.AccountNumber) =
            asForBankData.execute(params.fullNumber)
    },
    numbers.map { text ->
        (text as? String)?.takeIf { it.isNotBlank() }
            ?.let { pl.dorlelor.square.app.feature.account.domain.AccountNumber.create(number = it) }
    },
)

/**
 * The settlement labels in the order this view model passes them: the type picker's label and its option names (the
 * period type translation by key), then the day, decade, month, quarter, half-year and year pickers' labels, then the
 * type picker's error. The settlement form reads the option names as a (String) -> RichText (its typeNames()).
 */
@Suppress("UNCHECKED_CAST")
private fun PeriodTranslations(
    typeLabel: RichText,
    typeNames: (String) -> RichText,
    dayLabel: RichText,
    decadeLabel: RichText,
    monthLabel: RichText,
    quarterLabel: RichText,
    halfYearLabel: RichText,
    yearLabel: RichText,
    errorMessage: RichText,
) = PeriodTranslations(
    pickerBridgeLabel = typeLabel,
    pickerBridgeConvert = typeNames as (NationalIdentifierType) -> RichText,
    monthPickerLabel = monthLabel,
    halfYearPickerLabel = halfYearLabel,
    yearPickerLabel = yearLabel,
    quarterPickerLabel = quarterLabel,
    decadePickerLabel = decadeLabel,
    dayPickerLabel = dayLabel,
    errorMessage = errorMessage,
)

/**
 * The optional-data toggle's text (recipient.dialog text). No bundle holds it: it is looked up under its own key, as the
 * recipient actions' toggle is, so the server's translations fill it and a missing one shows its key.
 */
private val pl.dorlelor.square.lib.translations.Translations.RecipientTranslations.dialog get() = RecipientDialogTexts

private object RecipientDialogTexts : pl.dorlelor.square.lib.translations.TranslationMap {
    override val parent: pl.dorlelor.square.lib.translations.TranslationNode = Translations.RecipientTranslations
    override val name: String = "recipient.dialog"
    override val translations: Map<String, String> get() = emptyMap()
    val text: RichText
        get() = pl.dorlelor.square.lib.translations.parser.parseOrFallback(
            pl.dorlelor.square.lib.translations.parser.TranslationResolver,
            pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(this, "text"),
        )
}

/** The toggle row with a fixed enabled state, in the form this view model builds it. */
private fun ToggleItem(isEnabled: Boolean, text: RichText) = ToggleItem(text = text, isEnabled = FlowFactory.createReadOnlyValue(isEnabled))
