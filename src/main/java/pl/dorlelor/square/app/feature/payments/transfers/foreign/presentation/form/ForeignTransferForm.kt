package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.formatter.AccountNumberFormatter
import pl.dorlelor.square.app.common.formatter.PercentTextFormatter
import pl.dorlelor.square.app.common.formatter.amountFormatter
import pl.dorlelor.square.app.common.formatter.titleFormatter
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge3
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.RecipientTransferValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.SameAccountValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientAccountValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientResolverFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.FormatSpec
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.BankNameFormatter
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.AmountValidator
import pl.dorlelor.square.app.common.util.validation.BicValidator
import pl.dorlelor.square.app.common.util.validation.IbanValidator
import pl.dorlelor.square.app.common.util.validation.OptionalTextValidator
import pl.dorlelor.square.app.common.util.validation.ShortTextValidation
import pl.dorlelor.square.app.common.util.validation.TitleValidator
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.common.util.validation.base.LengthValidator
import pl.dorlelor.square.app.common.util.validation.base.TextValidator
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.RecipientValidator
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType
import pl.dorlelor.square.app.feature.payments.transfers.TransferFormModel
import pl.dorlelor.square.app.feature.payments.transfers.TransferFormViewModel
import pl.dorlelor.square.app.feature.payments.transfers.foreign.ForeignTransferFormData
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferDraft
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.BankPicker
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.FeeCoverTypeBridge
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.FeeCoverTypeValidator
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.NameFieldChain
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.TransferModeLabelProvider
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPickerAlt
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback
import pl.dorlelor.square.lib.translations.transfer.TransferErrorTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations

/**
 * Core form model of the foreign transfer flow – wires all fields, pickers,
 * validators and use cases together.
 */
class ForeignTransferForm(
    skeleton: ForeignTransferFormData,
    draft: ForeignTransferDraft?,
    dateTimeProvider: DateTimeProvider,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    lifecycle: Lifecycle,
    currentContext: Context,
) {
    // Pickers

    /** Holder created with a null initial value. */
    val valueHolder: StateHolder<Any?> = FlowFactory.createReadOnlyValue(null)

    /** Source flow of the draft's recipient, consumed by [validationController]. */
    private val sourceFlow = MutableStateFlow(draft?.recipient)

    /** Product picker of the form. */
    val countryPicker: PickerBridge = PickerFactory.createProductPicker(
        parentLifecycle = lifecycle.onStack,
        labelText = Translations.Transfers.form().picker().product(),
        label = Translations.Transfers.form().picker().label(),
        placeholderLabel = Translations.Transfers.form().picker().placeholder(),
    )

    /** Presenter of [countryPicker]. */
    val pickerState: ProductPickerPresenter<BaseProduct> = ProductPickerPresenter(
        pickerFlow = countryPicker,
        scrolledToEnd = lifecycle.onVisible,
    )

    /** Beneficiary name text input. */
    val nameField: FormFieldValidator = FormFieldValidator(
        bridge = FormBridge(
            form = TextInputFactory.createDefaulted(
                text = draft?.recipientName?.let(TextNodeFactory::createPlainText) ?: RichText(),
                title = Translations.Transfers.fields().placeholder()
            ),
            cursorTransform = PercentTextFormatter,
        ),
        validator = ShortTextValidation,
        parentLifecycle = lifecycle.onStack
    )

    /** Beneficiary account number text input, validated against the skeleton's countries. */
    val accountNumberField: FormFieldValidator = FormFieldValidator(
        bridge = FormBridge(
            form = TextInputFactory.createDefaulted(
                text = draft?.recipientAccountNumber?.value?.let(TextNodeFactory::createPlainText) ?: RichText(),
                title = Translations.Transfers.recipient().accountNumber(),
                hint = Translations.Transfers.form().accountNumberHint(),
                tag = "recipient_account_number",
            ),
            cursorTransform = AccountNumberFormatter,
        ),
        validator = IbanValidator(skeleton.countries),
        parentLifecycle = lifecycle.onStack
    )

    /** Chain bound to the account number field's bridge. */
    val accountNumberChain: NameFieldChain = NameFieldChain(
        accountNumberField.bridge,
        IbanValidator(skeleton.countries)
    )

    /** Country picker backed by the skeleton's country list. */
    val countryList: PickerBridge3 = PickerBridge3(
        title = Translations.Transfers.recipient().name(),
        placeholder = Translations.Transfers.recipient().nameHint(),
        itemStringConverter = CountryNameMapper::toDisplayName,
        items = skeleton.countries,
        parentLifecycle = lifecycle.onStack
    )
    /**
     * Validates the selection made in [countryList]. It is tied to lifecycle.onVisible, unlike the
     * fields above that use lifecycle.onStack.
     */
    val countryListState: ValuePickerValidator = ValuePickerValidator(
        scrolledToEnd = lifecycle.onVisible,
        pickerFlow = countryList,
    )

    /** BIC/SWIFT code text input (up to 11 alphanumeric characters). */
    val bicField: FormFieldValidator = FormFieldValidator(
        bridge = FormBridge(
            form = TextInputFactory.createDefaulted(
                title = Translations.Transfers.recipient().bic()
            ),
            cursorTransform = TextLengthFormatter(11, Regex("[0-9a-zA-Z]"), true),
        ),
        validator = BicValidator,
        parentLifecycle = lifecycle.onStack
    )

    /** Address text input (1–70 chars). */
    val addressField: FormFieldValidator = FormFieldValidator(
        bridge = FormBridge(
            form = TextInputFactory.createDefaulted(
                title = Translations.Transfers.recipient().address()
            ),
            cursorTransform = TextLengthFormatter(70),
        ),
        validator = LengthValidator(1, 70),
        parentLifecycle = lifecycle.onStack
    )

    /**
     * Constructed without arguments, so it has no link to any field, picker or lifecycle of this
     * form.
     */
    val chainState = BankPicker()

    /** Bank name text input. */
    val bankNameField: FormFieldValidator = FormFieldValidator(
        bridge = FormBridge(
            form = TextInputFactory.createDefaulted(
                text = draft?.bankName?.let(TextNodeFactory::createPlainText)
                    ?: TextNodeFactory.createPlainText(""),
                title = Translations.Transfers.recipient().bankName()
            ),
            cursorTransform = BankNameFormatter,
        ),
        validator = OptionalTextValidator(),
        parentLifecycle = lifecycle.onStack
    )

    /** Transfer description text input (1–200 chars). */
    val descriptionField: FormFieldValidator = FormFieldValidator(
        bridge = FormBridge(
            form = TextInputFactory.createDefaulted(
                title = Translations.Transfers.recipient().description()
            ),
            cursorTransform = TextLengthFormatter(200),
        ),
        validator = LengthValidator(1, 200),
        parentLifecycle = lifecycle.onStack
    )

    /** Validates the recipient from [sourceFlow] against the account number field. */
    private val validationController = RecipientValidator(
        resolverFlowProvider = accountNumberField.flowProvider,
        sourceFlow = sourceFlow
    )

    // Amount field & currency picker

    /** Transfer title text input. */
    val titleField: FormFieldValidator = FormFieldValidator(
        bridge = FormBridge(
            form = TextInputFactory.createDefaulted(
                text = draft?.title?.let(TextNodeFactory::createPlainText)
                    ?: Translations.Transfers.recipient().defaultTitle(),
                title = Translations.Transfers.fields().title(),
                tag = "title",
            ),
            cursorTransform = titleFormatter(),
            defaultValue = Translations.Transfers.recipient().defaultTitle(),
        ),
        validator = TitleValidator,
        parentLifecycle = lifecycle.onStack
    )

    /** Transfer amount text input. */
    val amountField: FormFieldValidator = FormFieldValidator(
        bridge = FormBridge(
            form = TextInputFactory.createDefaulted(
                text = draft?.money?.amount?.toString()?.let(TextNodeFactory::createPlainText)
                    ?: TextNodeFactory.createPlainText(""),
                title = Translations.Transfers.fields().amount(),
                tag = "amount",
            ),
            cursorTransform = amountFormatter(),
        ),
        validator = AmountValidator(),
        parentLifecycle = lifecycle.onStack
    )

    /** Currency picker for the transfer amount. */
    val currencyOptions: CurrencyPicker = CurrencyPicker(
        skeleton.currencies,
        draft?.money?.currency ?: Currency.defaultCurrency(),
        Tag.create(Translations.Transfers.fields().amount().key + ".picker")
    )

    /** Transfer mode field, initialised with the SWIFT label. */
    val transferModeField: FormFieldValidator = FormFieldValidator(
        bridge = FormBridge(
            form = TextInputFactory.createDefaulted(
                text = TransferModeLabelProvider.label(Transfer.Mode.SWIFT),
                title = Translations.Transfers.recipient().transferMode(),
                isEditable = false,
                info = ClickableMessageModel(
                    title = Translations.Transfers.recipient().transferModeInfo().title(),
                    subtitle = Translations.Transfers.recipient().transferModeInfo().subtitle()
                ),
            ),
        ),
        validator = LengthValidator(),
        parentLifecycle = lifecycle.onStack
    )

    /** Charge type bridge and its validator. */
    val chargeTypeChain = FeeCoverTypeBridge(lifecycle.onStack)
    /**
     * Property initializers run top to bottom, so chargeTypeChain must stay declared above this
     * line. Moving it below would hand the validator an uninitialized value. transferInfoState
     * also reads chargeTypeChain.form, so the same ordering rule applies there.
     */
    val chargeTypeHandler = FeeCoverTypeValidator(chargeTypeChain)

    // ── Commission picker & toggles ──────────────────────────────────────

    /** Picker of the account the commission is charged to. */
    val commissionPicker: PickerBridge = PickerFactory.createProductPickerAlt(
        parentLifecycle = lifecycle.onStack,
        title = Translations.Transfers.recipient().commissionAccount(),
        labelText = Translations.Transfers.recipient().commissionAccount(),
        label = Translations.Transfers.form().picker().label(),
        translation = Translations.Transfers.recipient().commissionHint(),
        tag = "commission_account",
    )
    /**
     * Validates the selection made in [commissionPicker]. Like [countryListState], it is tied to
     * lifecycle.onVisible.
     */
    val commissionPickerState: ValuePickerValidator = ValuePickerValidator(
        scrolledToEnd = lifecycle.onVisible,
        pickerFlow = commissionPicker
    )

    /** Checkbox toggle controlling [referenceInput]; its action re-emits on its own control flow. */
    val commissionFlow: CheckboxBridge = run {
        // Replay 0 means a collector that subscribes later never sees earlier taps. With one extra
        // buffer slot and DROP_OLDEST, tryEmit never suspends and always returns true. If a tap is
        // still pending when another arrives, the older one is discarded, so a burst of taps
        // collapses to the latest.
        val emitControl = MutableSharedFlow<Placeholder>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        // Built inside run so the same emitControl instance is handed to the bridge and captured
        // by the toggle's action below. A tap on the item therefore feeds the flow this bridge
        // listens to.
        CheckboxBridge(
            emissionFlow = Placeholder.empty,
            emitControl = emitControl,
            converter = lambda@{
                // A fresh holder starting at false is created on every converter call, so
                // customState is not carried over from one produced ToggleItem to the next.
                val custom = FlowFactory.createReadOnlyValue(false)
                // The action only signals through emitControl and changes no state itself. tryEmit
                // cannot fail here because of the DROP_OLDEST buffer above.
                return@lambda ToggleItem(
                    primaryLabel = Translations.Transfers.recipient().toggle().text(),
                    subtitleInfo = ClickableMessageModel(
                        title = Translations.Transfers.recipient().toggle().title(),
                        subtitle = Translations.Transfers.recipient().toggle().subtitle()
                    ),
                    customState = custom,
                    action = {
                        emitControl.tryEmit(Placeholder.empty)
                    }
                )
            },
            parentLifecycle = lifecycle.onStack
        )
    }

    /** Free-text input paired with the [commissionFlow] toggle (≤500 chars). */
    val referenceWidget = TextInputFactory.createDefaulted(
        title = Translations.Transfers.recipient().toggle().value()
    ).let { FormBridge(it, cursorTransform = TextLengthFormatter(500, null)) }

    /** Reference text field bound to the [commissionFlow] toggle. */
    val referenceInput: TransferFormModel = TransferFormModel(
        control = commissionFlow,
        validator = TextValidator(maxLength = 500, regex = Regex("")),
        bridge = referenceWidget,
        parentLifecycle = lifecycle.onStack,
    )

    /** Additional toggle of the form. */
    val toggleFlow: CheckboxBridge = CheckboxBridge(
        emissionFlow = Placeholder.empty,
        emitControl = MutableSharedFlow(replay = 0, extraBufferCapacity = 1, BufferOverflow.DROP_OLDEST),
        converter = ToggleItemMapper::buildToggleItem,
        parentLifecycle = lifecycle.onStack
    )

    /**
     * Transfer info computed by [transferInfoUseCase] from the form's current values;
     * a missing mode falls back to SWIFT and a missing charge type to OUR.
     */
    val transferInfoState = TransferInfoViewModel(
        scrolledToEnd = lifecycle.onStack,
        useCase = transferInfoUseCase,
        transferType = Transfer.Type.FOREIGN_TRANSFER,
        transferModeFlow = transferModeField.flowProvider.flow().map { value ->
            value?.let { Transfer.Mode.valueOf(it.toString()) } ?: Transfer.Mode.SWIFT
        },
        productFlow = countryPicker.formSource.flow(),
        recipientAccountNumberFlow = accountNumberField.flowProvider.flow(),
        toggledFlow = commissionPicker.formSource.flow(),
        dateFlow = FormatSpec.createStateFlow(DatePickerModel.Selection.SingleSelection(dateTimeProvider.date)),
        chargeTypeFlow = chargeTypeChain.form.flow().onStart { emit(null) }.map { it ?: TransferChargeType.OUR },
        bicFlow = bicField.flowProvider.flow(),
        amountFlow = amountField.flowProvider.flow(),
        currencyFlow = currencyOptions.formSource.flow()
    )

    // ── Cross-field validators ────────────────────────────────────────────

    /** Validates the recipient account number. */
    val recipientAccountValidator = RecipientAccountValidator(
        recipientAccountNumberField = accountNumberField,
        transferInfoState = transferInfoState,
        recipientResolver = RecipientResolverFactory(currentContext).createAllTypesResolver(),
        parentLifecycle = lifecycle.onStack,
    )

    /**
     * Pairs the account number field with the selection of [countryPicker]. That picker is created
     * by createProductPicker, so the recipient side here is a product selection, not a country.
     */
    val formValidator = SameAccountValidator(
        resolverFlowProvider = accountNumberField,
        recipientFlow = countryPicker,
        parentLifecycle = lifecycle.onStack
    )

    // ── Submit ────────────────────────────────────────────────────────────

    /** Collects the recipient, amount, title and bank name fields for submission. */
    val submitState = TransferFormViewModel(
        parentLifecycle = lifecycle.onStack,
        recipientNameField = nameField,
        recipientAccountNumberField = accountNumberField,
        amountField = amountField,
        titleField = titleField,
        bankNameFlowProvider = bankNameField.flowProvider
    )

    /**
     * Must be declared before submitController, which receives it as actionFlow. It starts empty
     * and keeps the last dialog written to it.
     */
    val formStatus: ReadOnlyStateHolder<*> = FlowFactory.createIndexedState<Any?>()

    /** Validates the transfer against currency, transfer info and the selected product. */
    val submitController = RecipientTransferValidator(
        currencySelectionFlow = currencyOptions,
        articleState = transferInfoState,
        recipientFlow = countryPicker,
        actionFlow = formStatus,
        transferVisibilityStateFlow = submitState.transferDataSource,
        parentLifecycle = lifecycle.onStack,
        amountFlowProvider = amountField
    )

    companion object;

    /**
     * Maps a [pl.dorlelor.square.app.common.dictionary.domain.CountriesModel.Country] to
     * a [RichText] label for the country picker dropdown.
     */
    private object CountryNameMapper {
        /**
         * The label is the country's description as plain text, with no formatting or fallback, so
         * an empty description shows an empty row.
         */
        fun toDisplayName(item: CountriesModel.Country): RichText {
            return TextNodeFactory.createPlainText(item.description)
        }
    }

    /** Builds the [ToggleItem] of [toggleFlow]. */
    private object ToggleItemMapper {
        /**
         * The signature matches the converter expected by [CheckboxBridge]. The placeholder is not
         * read, so every emission produces the same item with value false.
         */
        fun buildToggleItem(placeholder: Placeholder): ToggleItem {
            return ToggleItem(
                value = false,
                label = Translations.Transfers.fields().valueLabel(),
            )
        }
    }
}

// The formatters and validators the fields pass by their class names: each class's only instance.
private val PercentTextFormatter get() = pl.dorlelor.square.app.common.formatter.PercentTextFormatter.INSTANCE
private val ShortTextValidation get() = pl.dorlelor.square.app.common.util.validation.ShortTextValidation.INSTANCE

// The foreign transfer's field texts (transfer.foreign) under the names the form reads them by, each for the field it
// labels: the account number, the recipient's country picker with its prompt, the BIC/SWIFT code, the recipient's
// address, the bank's name and address, the default title, the transfer type with its tooltip, the fee account picker
// with its prompt, and the additional information for the bank with its tooltip.
private fun Translations.TransferTranslations.recipient() = ForeignFieldTexts

private object ForeignFieldTexts {
    private val texts get() = Translations.TransferTranslations.foreign
    fun accountNumber() = texts.accountNumberLabel
    fun name() = texts.countryLabel
    fun nameHint() = texts.countryPrompt
    fun bic() = texts.bicOrSwiftLabel
    fun address() = texts.recipientAddress
    fun bankName() = texts.bankNameLabel
    fun description() = texts.bankAddress
    fun defaultTitle() = texts.defaultTransferTitle
    fun transferMode() = texts.transferTypeLabel
    fun transferModeInfo() = TransferTypeInfo
    fun commissionAccount() = texts.feeProductLabel
    fun commissionHint() = texts.feeProductPrompt
    fun toggle() = AdditionalInfo

    /** The transfer type's tooltip (transfer_type). */
    object TransferTypeInfo {
        fun title() = texts.getTransferTypeTranslations().tooltipTitle
        fun subtitle() = texts.getTransferTypeTranslations().tooltipBody
    }

    /** The additional information box (details_additional_info): its toggle, tooltip and input label. */
    object AdditionalInfo {
        fun text() = texts.detailsAdditionalInfo.label
        fun title() = texts.detailsAdditionalInfo.tooltipTitle
        fun subtitle() = texts.detailsAdditionalInfo.tooltipBody
        fun value() = texts.detailsAdditionalInfo.text
    }
}

// The draft's values under the names the fields read them by: the account number's text (with its country code),
// the recipient's bank name, the transfer title and the amount with its currency.
private val pl.dorlelor.square.app.feature.account.domain.AccountNumber.value: String
    get() = fullNumber

private val ForeignTransferDraft.bankName: String?
    get() = recipientBankName

private val ForeignTransferDraft.title: String?
    get() = transferTitle

private val ForeignTransferDraft.money
    get() = amount

/** The source product picker: its caption, the text while the user has no product and the prompt while none is picked. */
private fun PickerFactory.createProductPicker(
    parentLifecycle: ChangeNotifier,
    labelText: RichText,
    label: RichText,
    placeholderLabel: RichText,
): PickerBridge = createProductPicker(remote = parentLifecycle, label = labelText, placeholder = label, choose = placeholderLabel)

/** The fee account picker: its caption, the text while there is no product, the prompt and the test tag. */
@Suppress("UNUSED_PARAMETER")
private fun PickerFactory.createProductPickerAlt(
    parentLifecycle: ChangeNotifier,
    title: RichText,
    labelText: RichText,
    label: RichText,
    translation: RichText,
    tag: String,
): PickerBridge = createProductPickerAlt(
    scopeProvider = parentLifecycle,
    caption = title,
    parentTestTag = Tag.create(tag),
    tooltipText = label,
    tooltipAuxText = translation,
)

/** The account number input's formatting: letters and digits kept, as the foreign recipient form's IBAN input keeps them. */
@Suppress("UNUSED_PARAMETER")
private fun FormBridge(form: TextInputModel, cursorTransform: AccountNumberFormatter) =
    FormBridge(form, pl.dorlelor.square.app.common.formatter.TimeTextFormatter.INSTANCE)

/** A read-only (or editable) input with its tooltip. */
private fun TextInputFactory.createDefaulted(text: RichText, title: RichText, isEditable: Boolean, info: ClickableMessageModel) =
    createDefaulted(text = text, label = title, isEnabled = isEditable, validator = info)

private fun ClickableMessageModel(title: RichText, subtitle: RichText) = ClickableMessageModel(title = title, message = subtitle)

private fun TransferModeLabelProvider.label(mode: Transfer.Mode): RichText = labelFor(mode)

private fun CheckboxBridge(
    emissionFlow: Placeholder,
    emitControl: MutableSharedFlow<Placeholder>,
    converter: (Placeholder) -> ToggleItem,
    parentLifecycle: ChangeNotifier,
) = CheckboxBridge(emissionFlow, emitControl, true, { converter(it as Placeholder) }, parentLifecycle)

/** A toggle: its text, its tooltip, its checked state and the tap it reports. */
private fun ToggleItem(primaryLabel: RichText, subtitleInfo: ClickableMessageModel, customState: StateHolder<Boolean>, action: () -> Unit) =
    ToggleItem(FlowFactory.createReadOnlyValue(primaryLabel), subtitleInfo, isChecked = customState, toggle = action)

private fun ToggleItem(value: Boolean, label: RichText) =
    ToggleItem(FlowFactory.createReadOnlyValue(label), isChecked = FlowFactory.createReadOnlyValue(value))

private fun TransferFormModel(control: CheckboxBridge, validator: Validator, bridge: FormBridge, parentLifecycle: ChangeNotifier) =
    TransferFormModel(control, validator, bridge, parentLifecycle)

/** A length check with the characters it refuses (an empty pattern refuses none). */
private fun TextValidator(maxLength: Int, regex: Regex) = TextValidator(maxLength = maxLength, disallowedChars = regex)

private fun TransferFormViewModel(
    parentLifecycle: ChangeNotifier,
    recipientNameField: FormFieldValidator,
    recipientAccountNumberField: FormFieldValidator,
    amountField: FormFieldValidator,
    titleField: FormFieldValidator,
    bankNameFlowProvider: ValidationStateSource,
) = TransferFormViewModel(
    parentLifecycle,
    recipientNameField,
    recipientAccountNumberField,
    amountField,
    titleField,
    addressSource = bankNameFlowProvider,
)

// The form's own texts: the source picker's (transfer.form product_picker, in no bundle: looked up under their keys),
// the account number's hint, and the recipient's name, the title, the amount and the e-mail confirmation box (the
// skeleton's notification address is shown under it) (transfer.details).
private fun TransferFormTranslations.picker() = productPicker

private fun TransferFormTranslations.ProductPicker.product(): RichText =
    parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "product"))

private fun TransferFormTranslations.accountNumberHint(): RichText = Translations.TransferTranslations.accountNumber.hint

private operator fun TransferErrorTranslations.invoke() = ForeignDetailsTexts

private object ForeignDetailsTexts {
    fun placeholder() = Translations.TransferTranslations.details.detailsTransferRecipient
    fun title() = Translations.TransferTranslations.details.detailsTransferLabel
    fun amount() = Translations.TransferTranslations.details.detailsAmountLabel
    fun valueLabel() = Translations.TransferTranslations.details.detailsEmailLabel
}

/** The title's bridge, with the default title written into the field while it is empty. */
private fun FormBridge(form: TextInputModel, cursorTransform: TextStyles, defaultValue: RichText) =
    FormBridge(form, cursorTransform, placeholder = defaultValue)

/** The transfer info view model fed by the form's raw value flows; the fee account is the provision account. */
@Suppress("UNCHECKED_CAST")
private fun TransferInfoViewModel(
    scrolledToEnd: ChangeNotifier,
    useCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    transferType: Transfer.Type,
    transferModeFlow: Flow<Transfer.Mode>,
    productFlow: Flow<*>,
    recipientAccountNumberFlow: Flow<*>,
    toggledFlow: Flow<*>,
    dateFlow: Flow<DatePickerModel.Selection.SingleSelection?>,
    chargeTypeFlow: Flow<*>,
    bicFlow: Flow<*>,
    amountFlow: Flow<*>,
    currencyFlow: Flow<*>,
) = TransferInfoViewModel(
    scrolledToEnd,
    useCase,
    transferType,
    transferMode = transferModeFlow,
    source = productFlow.map { it as BaseProduct? },
    destination = recipientAccountNumberFlow.map { it as AccountNumber? },
    provisionAccount = toggledFlow.map { it as BaseProduct? },
    date = dateFlow,
    transferChargeType = chargeTypeFlow.map { it as TransferChargeType? },
    bicOrSwift = bicFlow.map { it as String? },
    amount = amountFlow.map { it as Amount? },
    currency = currencyFlow.map { it as Currency },
)
