/*
 * Builds the domestic transfer form from a nullable entry model: its text fields, pickers, toggles
 * and validators are each created once as a property of DomesticTransferForm. Values from the
 * entry prefill the fields, and a selected date in the entry makes the name, account and title
 * fields read-only. The raw value flows of the source picker, account field, date, amount,
 * currency and transfer mode are merged into one TransferInfoViewModel, which the recipient,
 * product and summary validators then read. Kotlin runs property initializers from top to bottom,
 * so each property is declared after everything it reads, and most parts share lifecycle.onStack
 * as their change notifier. The private helpers below the class map the form's argument names onto
 * the library calls, and the translation getters map the names the form reads onto the transfer
 * texts.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.formatter.AmountTextFormatter
import pl.dorlelor.square.app.common.formatter.DefaultFormatConfig
import pl.dorlelor.square.app.common.formatter.PercentTextFormatter
import pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter
import pl.dorlelor.square.app.common.formatter.TextLimits
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DateRangeValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.SameAccountValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.ValidationPresenter
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientAccountValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientResolverFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.common.util.validation.AccountNumberValidator
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.ForbiddenCharsValidator
import pl.dorlelor.square.app.common.util.validation.ShortTextValidation
import pl.dorlelor.square.app.feature.payments.transfers.RecipientValidator
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferErrorButtons
import pl.dorlelor.square.app.feature.payments.transfers.TransferFormViewModel
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.hasSelectedDate
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.CurrencyPicker
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.FormFieldState
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.PaymentDateChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientTypeProductValidation
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.TransferModeChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.TransferModeValidation
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow as ClickFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createAccountPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientAccountValidatorFactory
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoView
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.lib.translations.transfer.TransferErrorTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations

/**
 * The form is driven by its constructor arguments. With a null entryModel, every `entryModel?.`
 * read falls back: the name, account, amount and address start as an empty RichText, the title
 * starts as the default title, and the currency is PLN. The amount also stays editable, because
 * `null?.transferAmount == null` is true. withTags only decides whether the recipient name input
 * and the date bridge get automation test tags. currentContext supplies the bank resolver and the
 * company flag.
 */
class DomesticTransferForm(
    entryModel: DomesticTransferEntryModel?,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    lifecycle: Lifecycle,
    dateTimeProvider: DateTimeProvider,
    currentContext: Context,
    withTags: Boolean
) {

    private val preSelectedRecipient = entryModel?.preSelectedRecipient

    /**
     * Seeded with the entry's preselected recipient, or null without an entry. It is handed to
     * RecipientValidator as its recipientSearchFlow, so anything emitted here reaches formState
     * together with the account field's value.
     */
    val sourceFlow = MutableStateFlow(entryModel?.preSelectedRecipient)

    /**
     * The sender's product picker, shared by the most consumers in the form. Its formSource flow
     * is the transfer source in transferInfo, and the same bridge goes to routingGate,
     * chainCoordinator, dateValidator and summaryValidator.
     */
    val sourcePicker = PickerFactory.createSourcePicker(
        lifecycle.onStack,
        description = TransferTranslations.form.productPicker.description,
        errorDescription = TransferTranslations.form.productPicker.errorDescription,
        title = TransferTranslations.form.productPicker.sourceTitle,
    )

    /**
     * Only chainCoordinator reads this picker. Its hint text is passed both as the picker's
     * parentTestTag and as its nameText, and the description becomes its nipText.
     */
    val targetPicker = PickerFactory.createTargetPicker(
        lifecycle.onStack,
        hint = TransferTranslations.form.productPicker.targetHint,
        description = TransferTranslations.form.productPicker.description
    )

    /**
     * The recipient name input. Its starting text is the entry's recipientNameText, or an empty
     * RichText. It is editable only while the entry has no selected date, so a prefilled name
     * cannot be changed once a date was chosen. Its value is checked by ShortTextValidation.
     */
    val recipientNameField = FormFieldValidator(
        bridge = FormBridge(
            primaryFormItem = TextInputFactory.createDefaulted(
                textInputDecorator = entryModel?.recipientNameText ?: RichText(),
                label = TransferTranslations.fields.recipientName,
                canEdit = !entryModel.hasSelectedDate(),
                automationTestTag = if (withTags) "transfer_recipient_name_item" else null,
            ),
            formatter = PercentTextFormatter,
        ),
        validator = ShortTextValidation,
        canSendFlow = lifecycle.onStack,
    )

    /**
     * The recipient account input, validated by AccountNumberValidator. Its flowProvider is read
     * twice: formState gets the provider itself, and transferInfo gets its flow as the receiver.
     * The field object also goes to recipientSearch, dateValidator and summaryValidator. The id
     * "recipient_account_number" is passed on as the input's tag.
     */
    val recipientAccountField = FormFieldValidator(
        bridge = FormBridge(
            primaryFormItem = TextInputFactory.createDefaulted(
                textInputDecorator = entryModel?.accountNumberText ?: RichText(),
                hint = TransferTranslations.form.accountNumberHint,
                id = "recipient_account_number",
                label = TransferTranslations.fields.accountNumber,
                canEdit = !entryModel.hasSelectedDate(),
            ),
            formatter = SecondaryTextFormatter,
        ),
        validator = AccountNumberValidator,
        canSendFlow = lifecycle.onStack,
    )

    // The toggle emits a placeholder into its own flow on every click.
    val toggleField = MutableSharedFlow<Placeholder>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    ).let { checkerFlow ->
        CheckboxBridge(
            placeholder = Placeholder.empty,
            checkerFlow = checkerFlow,
            getLabel = {
                ToggleItem(
                    label = TransferTranslations.fields.addRecipientAddress,
                    checked = FlowFactory.createReadOnlyCell(entryModel?.shouldShowAddress ?: false),
                    onClick = { checkerFlow.tryEmit(Placeholder.empty) }
                )
            },
            getOnStack = lifecycle.onStack
        )
    }

    /**
     * Holds the recipient address input. Its value comes from the entry's addressText, its label
     * is recipientAddress, and it is formatted by AmountTextFormatter. Unlike the other text
     * fields it has no FormFieldValidator wrapper, and it only takes part in the form through
     * feeChain.
     */
    val feeField = FormBridge(
        primaryFormItem = TextInputFactory.createDefaulted(
            entryModel?.addressText ?: RichText(),
            TransferTranslations.fields.recipientAddress
        ),
        formatter = AmountTextFormatter,
    )

    /**
     * Pairs the address toggle with the address bridge, and both react to onStack.
     * TransferFormViewModel does not take this object itself: the helper below passes on its
     * validationStateSource.
     */
    val feeChain = FormFieldState(
        checkboxBridge = toggleField,
        formBridge = feeField,
        getAction = lifecycle.onStack,
    )

    /**
     * Watches the recipient account value together with sourceFlow. Both inputs are flows, so the
     * validator sees later edits to the account field as well as a preselected recipient.
     */
    val formState = RecipientValidator(
        recipientAccountField.flowProvider,
        recipientSearchFlow = sourceFlow,
    )

    /**
     * The transfer title. Its starting text is the entry's transferTitle converted with
     * toRichText, or else the default domestic title. Passing prefix makes this call use the
     * three-argument FormBridge overload at the end of the file. That overload makes the same
     * default title the bridge's placeholder, so an emptied field still shows it. Forbidden
     * characters are rejected by ForbiddenCharsValidator.
     */
    val titleField = FormFieldValidator(
        bridge = FormBridge(
            primaryFormItem = TextInputFactory.createDefaulted(
                textInputDecorator = entryModel?.transferTitle?.let { it.toRichText() } ?: TransferTranslations.defaults.title,
                label = TransferTranslations.fields.title,
                canEdit = !entryModel.hasSelectedDate(),
                id = "title",
            ),
            formatter = TextLimits.getLimits(),
            prefix = TransferTranslations.defaults.title,
        ),
        validator = ForbiddenCharsValidator,
        canSendFlow = lifecycle.onStack,
    )

    /**
     * The amount starts as the entry's transferAmount rendered through toString(). The field locks
     * only when the entry carries a photo transfer with an amount: a photo amount locks it, while
     * no entry or no photo amount leaves it editable. The same condition feeds the currency
     * picker's enabled cell.
     */
    val amountField = FormFieldValidator(
        bridge = FormBridge(
            primaryFormItem = TextInputFactory.createDefaulted(
                textInputDecorator = entryModel?.transferAmount?.toString()?.let(String::toRichText) ?: RichText(),
                label = TransferTranslations.fields.amount,
                canEdit = entryModel?.photoTransfer?.transferAmount == null,
                id = "amount",
            ),
            formatter = DefaultFormatConfig.getDefaultConfig(),
        ),
        validator = AmountRangeValidator(),
        canSendFlow = lifecycle.onStack,
    )

    /**
     * Built through the private helper, which passes on feeChain's validationStateSource in place
     * of the address bridge. The resulting transferDataSource is shared by currencyPicker and
     * summaryValidator, so both read the same prefill data.
     */
    val fieldsGroup = TransferFormViewModel(
        getOnStack = lifecycle.onStack,
        recipientNameField = recipientNameField,
        recipientAccountField = recipientAccountField,
        amountField = amountField,
        titleField = titleField,
        feeField = feeChain,
    )

    /**
     * The allowed list always holds exactly one currency, the entry's or PLN. A null entry
     * therefore offers [PLN] with PLN picked. The enabled flag is a read-only cell fixed at
     * construction, true unless a photo transfer supplied the amount.
     */
    val currencyPicker = CurrencyPicker(
        allowedCurrencies = listOf(entryModel?.transferCurrency ?: Currency.pln),
        currency = entryModel?.transferCurrency ?: Currency.pln,
        transferDataSource = fieldsGroup.transferDataSource,
        bridge = FlowFactory.createReadOnlyCell(entryModel?.photoTransfer?.transferAmount == null),
        pickerTag = Tag.of(TransferTranslations.fields.amount.key + ".picker")
    )

    /**
     * A single-day date picker that starts on dateTimeProvider.date. Through the
     * DateRangeValidation helper, the instant is turned into a LocalDate in the system default
     * time zone and used as minDate. Example: with the device's zone at UTC+2, an instant of 23:30
     * UTC becomes the next calendar day. The error text passed here is an empty RichText.
     */
    val dateField = DateRangeValidation(
        bridge = DatePickerBridge(
            mode = DatePickerModel.Selection.SingleSelection(dateTimeProvider.date),
            id = "payment_date",
            description = ClickableMessageModel(
                primaryMsg = TransferTranslations.form.dateDescription,
                secondaryMsg = TransferTranslations.form.dateDescriptionDetails,
            ),
            title = TransferTranslations.fields.executionDate,
            helperText = ClickableMessageModel(
                primaryMsg = TransferTranslations.fields.executionDateHint,
                secondaryMsg = TransferTranslations.fields.executionDateHintDetails,
            ),
            automationTestTag = if (withTags) "transfer_domestic_date_section" else null,
        ),
        errorPresenter = RichText(),
        currentDate = dateTimeProvider.instant,
        shouldShowErrorDelegate = lifecycle.onStack
    )

    /**
     * Starts from the entry's transferType, or null. Its formState flow is what transferInfo reads
     * as the transfer mode.
     */
    val modeChain = TransferModeChain(lifecycle.onStack, entryModel?.transferType)

    /**
     * Wraps the mode chain so its selection is checked as part of the form.
     */
    val modeSwitch = TransferModeValidation(modeChain)

    /**
     * Each source is passed as a plain flow. The helper below casts every element back to its
     * expected type with map, except the currency, which uses filterIsInstance. A null currency is
     * therefore dropped, while the other flows pass nulls through as nullable values. A non-null
     * value of another type fails its cast when the flow is collected. The transfer type is fixed
     * to TRANSFER.
     */
    val transferInfo: TransferInfoViewModel = TransferInfoViewModel(
        getOnStack = lifecycle.onStack,
        paymentsUseCase = transferInfoUseCase,
        transferItemFlow = Transfer.Type.TRANSFER,
        // No selected mode is reported as Elixir.
        transferModeFlow = modeChain.formState.flow.map { it ?: Transfer.Mode.ELIXIR },
        transferSourceFlow = sourcePicker.formSource.flow,
        transferReceiverFlow = recipientAccountField.flowProvider.flow,
        dateFlow = dateField.bridge.selection.flow,
        amountFlow = amountField.flowProvider.flow,
        currencyFlow = currencyPicker.formSource.flow,
    )

    /**
     * A second toggle with its own fresh click flow, using the same drop-oldest, one-slot buffer
     * as the address toggle. Its label builder ignores its argument and returns a ToggleItem built
     * with false and the recipientLookup text.
     */
    val recipientLookup = CheckboxBridge(
        placeholder = Placeholder.empty,
        checkerFlow = MutableSharedFlow<Placeholder>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        ),
        getLabel = { ToggleItem(false, TransferTranslations.fields.recipientLookup) },
        getOnStack = lifecycle.onStack
    )

    /**
     * Ties the account field to transferInfo. The resolver comes from
     * RecipientResolverFactory(currentContext).createBankResolver(), so which banks can be
     * resolved depends on the user's context.
     */
    val recipientSearch  = RecipientAccountValidator(
        field = recipientAccountField,
        transferInfoViewModel = transferInfo,
        resolver = RecipientResolverFactory(currentContext).createBankResolver(),
        getOnStack = lifecycle.onStack,
    )

    val emptyState = FlowFactory.createReadOnlyValue(null)

    val routingGate = ProductPickerPresenter(
        sourcePickerField = sourcePicker,
        getRenderChain = lifecycle.getOnVisible(),
    )

    /**
     * Creates its own ProductPickerPresenter instead of reusing routingGate. That presenter is
     * notified by onStack and uses error buttons built from the source-account error message. The
     * validation receives the company flag from currentContext, and both pickers, so it can
     * require the target picker only for company profiles.
     */
    val chainCoordinator = RecipientTypeProductValidation(
        routingGate = ProductPickerPresenter(
            sourcePickerField = sourcePicker,
            paymentTypeField = TransferErrorButtons.from(TransferTranslations.form.errorButton),
            getRenderChain = lifecycle.onStack,
        ),
        transferInfoViewModel = transferInfo,
        sourcePickerField = sourcePicker,
        targetPickerField = targetPicker,
        isCompanyProfile = currentContext.isCompany,
    )

    /**
     * Receives the recipient account field and the source picker, so the check re-runs from both
     * inputs whenever onStack notifies.
     */
    val dateValidator = SameAccountValidator(
        accountField = recipientAccountField,
        sourcePickerField = sourcePicker,
        getOnStack = lifecycle.onStack
    )

    /**
     * Takes the date field together with dateTimeProvider, so its rules about the payment date are
     * measured against the provider's current time rather than the device clock read elsewhere.
     */
    val dateChain = PaymentDateChain(
        dateField = dateField,
        dateTimeProvider = dateTimeProvider,
        getOnStack = lifecycle.onStack,
    )

    /**
     * An empty Boolean holder passed as summaryValidator's takePhotoFlow. Nothing in the form
     * writes to it.
     */
    val defaultChecker = FlowFactory.createEmptyHolder<Boolean>()

    /**
     * The final check draws on the account field, currency picker, source picker, transferInfo and
     * the shared transferDataSource. It must therefore be declared after all of them.
     */
    val summaryValidator = ValidationPresenter(
        transferWatcherField = recipientAccountField,
        currencyPickerField = currencyPicker,
        sourcePickerField = sourcePicker,
        transferInfoViewModel = transferInfo,
        transferDataSource = fieldsGroup.transferDataSource,
        takePhotoFlow = defaultChecker,
        getOnStack = lifecycle.onStack,
    )
}

// The formatters and validators the fields pass by their class names: each class's only instance.
private val AmountTextFormatter get() = pl.dorlelor.square.app.common.formatter.AmountTextFormatter.INSTANCE
private val PercentTextFormatter get() = pl.dorlelor.square.app.common.formatter.PercentTextFormatter.INSTANCE
private val SecondaryTextFormatter get() = pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter.INSTANCE
private val ShortTextValidation get() = pl.dorlelor.square.app.common.util.validation.ShortTextValidation.INSTANCE

/** The sender's product picker: its prompt, the text while the user has no product, and its caption. */
private fun PickerFactory.createSourcePicker(
    stack: ChangeNotifier,
    description: RichText,
    errorDescription: RichText,
    title: RichText,
): PickerBridge = createProductPicker(remote = stack, label = title, placeholder = errorDescription, choose = description)

/** The related (VAT) account picker under the sender's row (ZUS and KRUS transfers of a company): its caption and its prompt. */
private fun PickerFactory.createTargetPicker(stack: ChangeNotifier, hint: RichText, description: RichText): PickerBridge =
    createAccountPicker(scopeProvider = stack, parentTestTag = hint, nameText = hint, nipText = description)

/** A text input: its value, its label, the hint shown while it is empty, its tag, whether it can be edited and the onboarding section's test tag. */
private fun TextInputFactory.createDefaulted(
    textInputDecorator: RichText,
    label: RichText,
    hint: RichText? = null,
    id: String? = null,
    canEdit: Boolean = true,
    automationTestTag: String? = null,
) = createDefaulted(
    text = textInputDecorator,
    label = label,
    placeholder = hint,
    isEnabled = canEdit,
    testTag = automationTestTag,
    tag = id,
)

/**
 * Fills the constructor's third positional argument with a fixed true, between the click flow and
 * the label builder, so the form's call sites only name the four values that vary.
 */
private fun CheckboxBridge(
    placeholder: Placeholder,
    checkerFlow: ClickFlow<Placeholder>,
    getLabel: (Any?) -> SelectionItem,
    getOnStack: ChangeNotifier,
) = CheckboxBridge(placeholder, checkerFlow, true, getLabel, getOnStack)

/** The toggle: its text, its checked state and the click it reports. */
private fun ToggleItem(label: RichText, checked: StateHolder<Boolean>, onClick: () -> Unit) =
    ToggleItem(label, isChecked = checked, toggle = onClick)

/** The transfer data the dialogs prefill from: the name, account, amount and title fields and the address (while its box is ticked). */
private fun TransferFormViewModel(
    getOnStack: ChangeNotifier,
    recipientNameField: FormFieldValidator,
    recipientAccountField: FormFieldValidator,
    amountField: FormFieldValidator,
    titleField: FormFieldValidator,
    feeField: FormValidatorSource,
) = TransferFormViewModel(
    getOnStack,
    recipientNameField,
    recipientAccountField,
    amountField,
    titleField,
    feeField.validationStateSource,
)

/** The currency button: the currencies offered, the first pick, the transfer data its dialog prefills from, whether it is enabled, its test tag. */
private fun CurrencyPicker(
    allowedCurrencies: List<Currency>,
    currency: Currency,
    transferDataSource: ValidationStateSource,
    bridge: StateHolder<Boolean>,
    pickerTag: Tag,
) = CurrencyPicker(allowedCurrencies, currency, transferDataSource, bridge, pickerTag)

/** The payment date field: the day picked first, its API name, the tooltip before it, its caption and the note after it. */
@Suppress("UNUSED_PARAMETER")
private fun DatePickerBridge(
    mode: DatePickerModel.Selection.SingleSelection,
    id: String,
    description: ClickableMessageModel,
    title: RichText,
    helperText: ClickableMessageModel,
    automationTestTag: String?,
) = DatePickerBridge(mode, id, title, prefix = description, suffix = helperText)

/**
 * Maps the primary text to the model's title and the secondary text to its message. The date field
 * uses it for both the tooltip (description) and the note under the field (helperText).
 */
private fun ClickableMessageModel(primaryMsg: RichText, secondaryMsg: RichText) = ClickableMessageModel(title = primaryMsg, message = secondaryMsg)

/** The payment date's check: no day before [currentDate]'s (today); the error text given. */
private fun DateRangeValidation(
    bridge: DatePickerBridge,
    errorPresenter: RichText,
    currentDate: Instant,
    shouldShowErrorDelegate: ChangeNotifier,
) = DateRangeValidation(
    bridge,
    errorPresenter,
    minDate = currentDate.toLocalDateTime(TimeZone.currentSystemDefault()).date,
    scopeProvider = shouldShowErrorDelegate,
)

/**
 * Gives the date bridge the same ValidationStateSource shape as the other fields, so transferInfo
 * can read `.selection.flow` just as it reads the amount's flowProvider.flow.
 */
private val DatePickerBridge.selection: ValidationStateSource get() = dateFlowProvider

/** The transfer info view model fed by the form's raw value flows. */
@Suppress("UNCHECKED_CAST")
private fun TransferInfoViewModel(
    getOnStack: ChangeNotifier,
    paymentsUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    transferItemFlow: Transfer.Type,
    transferModeFlow: Flow<*>,
    transferSourceFlow: Flow<*>,
    transferReceiverFlow: Flow<*>,
    dateFlow: Flow<*>,
    amountFlow: Flow<*>,
    currencyFlow: Flow<*>,
) = TransferInfoViewModel(
    getOnStack,
    paymentsUseCase,
    transferItemFlow,
    transferModeFlow.map { it as Transfer.Mode? },
    transferSourceFlow.map { it as BaseProduct? },
    transferReceiverFlow.map { it as AccountNumber? },
    dateFlow = dateFlow.map { it as DatePickerModel.Selection.SingleSelection? },
    amountFlow = amountFlow.map { it as Amount? },
    currencyFlow = currencyFlow.filterIsInstance<Currency>(),
)

private fun RecipientAccountValidator(
    field: FormFieldValidator,
    transferInfoViewModel: TransferInfoView,
    resolver: RecipientAccountValidatorFactory,
    getOnStack: ChangeNotifier,
) = RecipientAccountValidator(field, transferInfoViewModel, resolver, getOnStack)

/**
 * Returns the lifecycle's onVisible notifier rather than onStack. routingGate is the only part of
 * the form built with it.
 */
private fun Lifecycle.getOnVisible(): ChangeNotifier = onVisible

/** The product pick's check, with the messages given (by default the transfer's own). */
private fun ProductPickerPresenter(
    sourcePickerField: PickerBridge,
    paymentTypeField: TransferErrorButtons = TransferErrorButtons.create(),
    getRenderChain: ChangeNotifier,
) = ProductPickerPresenter<BaseProduct>(sourcePickerField, paymentTypeField, scopeProvider = getRenderChain)

/**
 * Creates the error buttons with the given text as the account-unavailable message.
 * chainCoordinator's presenter passes the source-account error text here.
 */
private fun TransferErrorButtons.Companion.from(accountUnavailable: RichText) = create(accountUnavailable)

/** ZUS and KRUS transfers of a company need the related (VAT) account picked. */
private fun RecipientTypeProductValidation(
    routingGate: FormSubmitter,
    transferInfoViewModel: TransferInfoView,
    sourcePickerField: PickerBridge,
    targetPickerField: PickerBridge,
    isCompanyProfile: Boolean,
) = RecipientTypeProductValidation(routingGate, transferInfoViewModel, sourcePickerField, targetPickerField, isCompanyProfile)

private fun SameAccountValidator(accountField: FormFieldValidator, sourcePickerField: PickerBridge, getOnStack: ChangeNotifier) =
    SameAccountValidator(accountField, sourcePickerField, getOnStack)

// The domestic transfer's texts under the names the form reads them by. The sender's picker is captioned, prompted and
// emptied as the transfer pickers are (transfer.general labels), the related account picker is the related VAT
// account's; the fields' labels and the date's notes are the transfer details' (transfer.details), the date's tooltip
// and the picker's error the transfer's general ones, the default title the domestic transfer's, and the account
// hint the recipient account's. The e-mail confirmation box is labelled as in the VAT form.
private val TransferFormTranslations.ProductPicker.description: RichText get() = TransferTranslations.general.labels.promptSource
/**
 * The empty-state text the source picker shows, taken from the general transfer labels. The picker
 * receives it as its placeholder.
 */
private val TransferFormTranslations.ProductPicker.errorDescription: RichText get() = TransferTranslations.general.labels.emptySource
private val TransferFormTranslations.ProductPicker.sourceTitle: RichText get() = TransferTranslations.general.labels.fromAccount
/**
 * Read by createTargetPicker as both the picker's name text and its parent test tag.
 */
private val TransferFormTranslations.ProductPicker.targetHint: RichText get() = TransferTranslations.general.labels.relatedVatAccount

/**
 * Shown as the account input's hint while the field is empty.
 */
private val TransferFormTranslations.accountNumberHint: RichText get() = TransferTranslations.accountNumber.hint
private val TransferFormTranslations.dateDescription: RichText get() = TransferTranslations.general.dateTooltipTitle
private val TransferFormTranslations.dateDescriptionDetails: RichText get() = TransferTranslations.general.dateTooltipBody
/**
 * Becomes the account-unavailable message in chainCoordinator's error buttons.
 */
private val TransferFormTranslations.errorButton: RichText get() = TransferTranslations.general.fromAccountErrorMessage

private val TransferErrorTranslations.recipientName: RichText get() = TransferTranslations.details.detailsTransferRecipient
private val TransferErrorTranslations.accountNumber: RichText get() = TransferTranslations.details.detailsAccountNumberLabel
private val TransferErrorTranslations.addRecipientAddress: RichText get() = TransferTranslations.details.detailsAddRecipientAddressLabel
private val TransferErrorTranslations.recipientAddress: RichText get() = TransferTranslations.details.detailsRecipientAddressLabel
private val TransferErrorTranslations.title: RichText get() = TransferTranslations.details.detailsTransferLabel
private val TransferErrorTranslations.amount: RichText get() = TransferTranslations.details.detailsAmountLabel
private val TransferErrorTranslations.executionDate: RichText get() = TransferTranslations.details.detailsDateLabel
/**
 * The tooltip title and message under the execution date are the Elixir tooltip texts, whichever
 * mode is selected.
 */
private val TransferErrorTranslations.executionDateHint: RichText get() = TransferTranslations.details.detailsDateElixirTooltipTitle
private val TransferErrorTranslations.executionDateHintDetails: RichText get() = TransferTranslations.details.detailsDateElixirTooltipMessage
/**
 * The recipientLookup toggle reads this label, which is the details' e-mail label.
 */
private val TransferErrorTranslations.recipientLookup: RichText get() = TransferTranslations.details.detailsEmailLabel

/**
 * Lets the form write `TransferTranslations.defaults.title` even though the default title lives in
 * the domestic translations.
 */
private val TransferTranslations.defaults: DefaultTexts get() = DefaultTexts

/**
 * The getter runs on every read, so the title is looked up again each time it is used: once as
 * titleField's starting text and once as its placeholder.
 */
private object DefaultTexts {
    val title: RichText get() = TransferTranslations.domestic.detailsDefaultTransferTitle
}

/** The title bridge: the default title given stands in the field while it is emptied (the bridge's placeholder). */
private fun FormBridge(primaryFormItem: TextInputModel, formatter: TextStyles, prefix: RichText) =
    FormBridge(primaryFormItem, formatter, placeholder = prefix)
