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
import pl.dorlelor.square.app.feature.payments.transfers.PickerSelectionValidator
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
import pl.dorlelor.square.lib.translations.generated.AppTranslations
import pl.dorlelor.square.lib.translations.PickerTranslations
import pl.dorlelor.square.lib.translations.transfer.SettlementTypeLabels

/**
 * Properties initialise top to bottom while the object is built, so anything another field reads
 * must be declared above it. For example, taxOfficePicker must precede accountNumberState and
 * transferInfo, and the recipient fields must precede the validators that wrap them.
 */
class TaxTransferForm (
    taxTransferData: TaxTransferData?,
    transferInfoUseCase: ParamSuspendUseCase,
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

        initialSettlementType = taxTransferData?.getTaxInfo()?.getSettlementType()
    )

    val taxOfficePicker = PickerFactory.createAccountPicker(
        lifecycle = lifecycle.presentationScope(),
        title = AppTranslations.form().picker().title(),
        label = AppTranslations.form().picker().label(),
        placeholder = AppTranslations.form().picker().placeholder()
    )

    /**
     * This runs in the validation scope, while most fields here use the presentation scope.
     */
    val accountNumberState = PickerSelectionValidator(
        formBridge = taxOfficePicker,
        lifecycle = lifecycle.validationScope()
    )

    /**
     * No placeholder is given, unlike taxOfficePicker.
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
            sourceAccount = taxOfficePicker.field().valueFlow(),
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
     * This compares the recipient account name field with the tax office picker selection.
     */
    val taxOfficeCheck = SameAccountValidator(
        recipientAccountNameField,
        taxOfficePicker,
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
