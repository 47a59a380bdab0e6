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

/**
 * Builds every field of the domestic transfer form from an optional entry model. With a null entry
 * model, the text fields start empty, the title uses the translated default and the currency is
 * PLN.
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
     * Seeded with the entry model's preselected recipient, and null without one. formState reads
     * this flow as its recipient search input.
     */
    val sourceFlow = MutableStateFlow(entryModel?.preSelectedRecipient)

    val sourcePicker = PickerFactory.createSourcePicker(
        lifecycle.onStack,
        description = TransferTranslations.form.productPicker.description,
        errorDescription = TransferTranslations.form.productPicker.errorDescription,
        title = TransferTranslations.form.productPicker.sourceTitle,
    )

    val targetPicker = PickerFactory.createTargetPicker(
        lifecycle.onStack,
        hint = TransferTranslations.form.productPicker.targetHint,
        description = TransferTranslations.form.productPicker.description
    )

    /**
     * Name, account and title become read-only once the entry model carries a selected date.
     * hasSelectedDate is called on a nullable receiver, so a null entry model is handled inside
     * it.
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
     * This field's flowProvider feeds formState, transferInfo and recipientSearch, so all three
     * see the same account text.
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
     * Holds the recipient address text, seeded from the entry model's addressText. feeChain pairs
     * it with the address toggle above.
     */
    val feeField = FormBridge(
        primaryFormItem = TextInputFactory.createDefaulted(
            entryModel?.addressText ?: RichText(),
            TransferTranslations.fields.recipientAddress
        ),
        formatter = AmountTextFormatter,
    )

    val feeChain = FormFieldState(
        checkboxBridge = toggleField,
        formBridge = feeField,
        getAction = lifecycle.onStack,
    )

    val formState = RecipientValidator(
        recipientAccountField.flowProvider,
        recipientSearchFlow = sourceFlow,
    )

    /**
     * When the entry model has no title, the translated default title is used. The same default is
     * also passed as the prefix.
     */
    val titleField = FormFieldValidator(
        bridge = FormBridge(
            primaryFormItem = TextInputFactory.createDefaulted(
                textInputDecorator = entryModel?.transferTitle?.let { it.toRichText() } ?: TransferTranslations.defaults.title,
                label = TransferTranslations.fields.title,
                canEdit = !entryModel.hasSelectedDate(),
                id = "title",
            ),
            formatter = TextLimits.limits,
            prefix = TransferTranslations.defaults.title,
        ),
        validator = ForbiddenCharsValidator,
        canSendFlow = lifecycle.onStack,
    )

    /**
     * Editability here depends only on a photo transfer amount, not on a selected date. An amount
     * taken from a photo is locked, and an entry amount is shown via its toString form.
     */
    val amountField = FormFieldValidator(
        bridge = FormBridge(
            primaryFormItem = TextInputFactory.createDefaulted(
                textInputDecorator = entryModel?.transferAmount?.toString()?.let(String::toRichText) ?: RichText(),
                label = TransferTranslations.fields.amount,
                canEdit = entryModel?.photoTransfer?.transferAmount == null,
                id = "amount",
            ),
            formatter = DefaultFormatConfig.defaultConfig,
        ),
        validator = AmountRangeValidator(),
        canSendFlow = lifecycle.onStack,
    )

    val fieldsGroup = TransferFormViewModel(
        getOnStack = lifecycle.onStack,
        recipientNameField = recipientNameField,
        recipientAccountField = recipientAccountField,
        amountField = amountField,
        titleField = titleField,
        feeField = feeChain.checkboxBridge,
    )

    /**
     * Only one currency is allowed: the entry model's, or PLN. The read-only flag is true exactly
     * when the amount field can be edited, so picker and amount stay in step.
     */
    val currencyPicker = CurrencyPicker(
        allowedCurrencies = listOf(entryModel?.transferCurrency ?: Currency.pln),
        currency = entryModel?.transferCurrency ?: Currency.pln,
        transferDataSource = fieldsGroup.transferDataSource,
        bridge = FlowFactory.createReadOnlyCell(entryModel?.photoTransfer?.transferAmount == null),
        pickerTag = Tag.of(TransferTranslations.fields.amount.key + ".picker")
    )

    /**
     * Single-date selection starts at the provider's current instant, and that instant is also the
     * lower reference for range validation.
     */
    val dateField = DateRangeValidation(
        bridge = DatePickerBridge(
            mode = DatePickerModel.Selection.SingleSelection(dateTimeProvider.instant),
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
     * The entry model's transfer type may be null, which transferInfo treats as Elixir.
     */
    val modeChain = TransferModeChain(lifecycle.onStack, entryModel?.transferType)

    val modeSwitch = TransferModeValidation(modeChain)

    /**
     * Properties initialise in declaration order. transferInfo must stay below the fields it reads
     * and above recipientSearch, chainCoordinator and summaryValidator, which take it as an
     * argument.
     */
    val transferInfo: TransferInfoViewModel = TransferInfoViewModel(
        getOnStack = lifecycle.onStack,
        paymentsUseCase = transferInfoUseCase,
        transferItemFlow = Transfer.Type.TRANSFER,
        // No selected mode is reported as Elixir.
        transferModeFlow = modeChain.formState.flow.map { it ?: Transfer.Mode.ELIXIR },
        transferSourceFlow = sourcePicker.selection.flow,
        transferReceiverFlow = recipientAccountField.flowProvider.flow,
        dateFlow = dateField.bridge.selection.flow,
        amountFlow = amountField.flowProvider.flow,
        currencyFlow = currencyPicker.selection.flow,
    )

    /**
     * With replay 0, one extra buffer slot and DROP_OLDEST, tryEmit never suspends or fails. Rapid
     * emissions collapse to the latest, and emissions with no collector are dropped.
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
     * The bank resolver is built for the current user context, so a company context and a personal
     * one may resolve differently.
     */
    val recipientSearch  = RecipientAccountValidator(
        field = recipientAccountField,
        transferInfoViewModel = transferInfo,
        resolver = RecipientResolverFactory(currentContext).createBankResolver(),
        getOnStack = lifecycle.onStack,
    )

    val emptyState = FlowFactory.createReadOnlyValue(null)

    /**
     * This presenter renders on visibility. The one given to chainCoordinator is a separate
     * instance that renders on stack and carries the error buttons.
     */
    val routingGate = ProductPickerPresenter(
        sourcePickerField = sourcePicker,
        getRenderChain = lifecycle.getOnVisible(),
    )

    /**
     * Whether the profile is a company one is taken once, at construction, from the current
     * context.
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
     * Checks the recipient account against the product selected in the source picker.
     */
    val dateValidator = SameAccountValidator(
        accountField = recipientAccountField,
        sourcePickerField = sourcePicker,
        getOnStack = lifecycle.onStack
    )

    val dateChain = PaymentDateChain(
        dateField = dateField,
        dateTimeProvider = dateTimeProvider,
        getOnStack = lifecycle.onStack,
    )

    /**
     * This empty holder is passed as takePhotoFlow, so it starts without a value.
     */
    val defaultChecker = FlowFactory.createEmptyHolder<Boolean>()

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
