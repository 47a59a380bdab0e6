package pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.formatter.AccountNumberFormatter
import pl.dorlelor.square.app.common.formatter.AddressTextFormatter
import pl.dorlelor.square.app.common.formatter.AmountFormatters
import pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DateRangeValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.GrossVatValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.SameAccountValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientAccountValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientAccountValidatorFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.FormatSpec
import pl.dorlelor.square.app.common.util.TextNode
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.AccountNumberValidator
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.AmountValidator
import pl.dorlelor.square.app.common.util.validation.ForbiddenCharsValidator
import pl.dorlelor.square.app.common.util.validation.ShortTextValidation
import pl.dorlelor.square.app.common.util.validation.TitleValidation
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.feature.common.presentation.KeyboardType
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.PickerValidation
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.RecipientValidator
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferFormViewModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.FormFieldState
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.PriorityChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.TransferModeChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.TransferModeValidation
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.NationalIdentifierForm
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferData
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds every field of the VAT transfer form. With null transferData the form starts empty except
 * for defaults: the default title, the NIP identifier type, today's date and an unticked
 * known-recipient toggle.
 */
class VatTransferForm(
    transferData: VatTransferData?,
    transferInfoUseCase: ParamSuspendUseCase<Transfer, TransferInfo>,
    lifecycle: Lifecycle,
    dateTimeProvider: DateTimeProvider,
    currentContext: Context,
    showTestTag: Boolean,
) {
    /**
     * Starts as the passed transfer model, or null when there is none. RecipientValidator below
     * reads it together with the account field.
     */
    val isRecipientSelected = MutableStateFlow(transferData?.transferModel)
    val accountValue = FlowFactory.createReadOnlyValue<Any?>(null)
    /**
     * Read once here, so the prefilled name, account and address reflect the transfer passed in at
     * construction. Later changes to isRecipientSelected do not refill these fields.
     */
    private val selectedTransfer = transferData?.transferModel

    val productPicker = PickerFactory.createProductPicker(
        stack = lifecycle.onStack,
        dismissedName = Translations.TransferTranslations.picker().texts().emptyItem(),
        title = Translations.TransferTranslations.picker().texts().title(),
        defaultSelectedName = Translations.TransferTranslations.picker().texts().hint(),
    )

    /**
     * The two pickers are checked on lifecycle.onVisible, while the text fields are checked on
     * lifecycle.onStack.
     */
    val productPickerValidator = ProductPickerPresenter(
        bridge = productPicker,
        validator = PickerValidation.from(Translations.TransferTranslations.transfer().label()),
        checkerFlow = lifecycle.onVisible,
        withDismissedName = true
    )

    val accountNumberPicker: PickerBridge = PickerFactory.createAccountPicker(
        stack = lifecycle.onStack,
        startName = Translations.TransferTranslations.picker().texts().secondaryLabel(),
        title = Translations.TransferTranslations.picker().texts().title(),
        excludeBlockedAccount = false,
    )
    val accountNumberPickerValidator = ValuePickerValidator(
        checkerFlow = lifecycle.onVisible,
        bridge = accountNumberPicker,
        fieldName = Translations.TransferTranslations.transfer().label(),
    )

    /**
     * Prefilled from the transfer model's name, otherwise empty.
     */
    val recipientNameFormBridgeValidator = FormFieldValidator(
        bridge = FormBridge(
            textInputModel = TextInputFactory.createDefaulted(
                value = selectedTransfer?.name?.let { TextNode.createPlainText(it) }
                    ?: RichText(),
                label = Translations.TransferTranslations.recipient().nameLabel(),
            ),
            formatter = SecondaryTextFormatter,
        ),
        validator = ShortTextValidation,
        checkerFlow = lifecycle.onStack,
    )

    /**
     * Prefilled from the transfer model's account number, otherwise empty.
     */
    val recipientAccountFormBridgeValidator = FormFieldValidator(
        bridge = FormBridge(
            textInputModel = TextInputFactory.createDefaulted(
                value = selectedTransfer?.accountNumber?.value?.let { TextNode.createPlainText(it) }
                    ?: transferData?.transferModel?.accountNumber?.value?.let { TextNode.createPlainText(it) }
                    ?: RichText(),
                label = Translations.TransferTranslations.recipient().accountNumberLabel(),
                placeholder = Translations.TransferTranslations.picker().accountNumberHint(),
                tag = "recipient_account_number",
                testTagLayout = if (showTestTag) {
                    "transfer_vat_recipient_section_account_number"
                } else {
                    null
                }
            ),
            formatter = AccountNumberFormatter
        ),
        validator = AccountNumberValidator,
        checkerFlow = lifecycle.onStack,
    )

    // Clicks on the toggle are pushed into its own flow, so only the latest one is kept.
    val isRecipientKnownCheckbox = MutableSharedFlow<Placeholder>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ).let { clicks ->
        CheckboxBridge(
            Placeholder.empty,
            clicks,
            item = {
                ToggleItem(
                    label = Translations.TransferTranslations.recipient().knownRecipientLabel(),
                    selected = FlowFactory.createValue(transferData?.isRecipientKnown ?: false),
                    onClick = { clicks.tryEmit(Placeholder.empty) },
                )
            },
            stack = lifecycle.onStack
        )
    }

    val addressFormBridge = FormBridge(
        textInputModel = TextInputFactory.createDefaulted(
            value = selectedTransfer?.address?.let { TextNode.createPlainText(it) }
                ?: RichText(),
            label = Translations.TransferTranslations.recipient().addressLabel(),
        ),
        formatter = AddressTextFormatter,
    )

    /**
     * The address field state is tied to the known-recipient toggle above and shares the same
     * addressFormBridge instance.
     */
    val addressPresenter = FormFieldState(
        checkbox = isRecipientKnownCheckbox,
        formBridge = addressFormBridge,
        checkerFlow = lifecycle.onStack,
    )
    val personalAccountAutomaticBalancePresenter =
        RecipientValidator(
            recipientAccountFormBridgeValidator.flowProvider,
            recipientFlow = isRecipientSelected,
        )

    /**
     * Falls back to the translated default title, which is also the placeholder. Input goes
     * through a length formatter set to 33, while the invoice number uses 35.
     */
    val titleValidator =
        FormFieldValidator(
            bridge = FormBridge(
                textInputModel = TextInputFactory.createDefaulted(
                    value = transferData?.title?.let { TextNode.createPlainText(text = it) }
                        ?: Translations.TransferTranslations.fields().defaultTitle(),
                    label = Translations.TransferTranslations.recipient().titleLabel(),
                    tag = "title",
                ),
                formatter = TextLengthFormatter(33),
                placeholder = Translations.TransferTranslations.fields().defaultTitle()
            ),
            validator = ForbiddenCharsValidator,
            checkerFlow = lifecycle.onStack,
        )

    /**
     * The stored amount is turned into text with toString() and then goes through the amount
     * formatter like typed input.
     */
    val amountValidator = FormFieldValidator(
        bridge = FormBridge(
            textInputModel = TextInputFactory.createDefaulted(
                value = transferData?.amount?.let { TextNode.createPlainText(text = it.toString()) }
                    ?: RichText(),
                label = Translations.TransferTranslations.fields().amountLabel(),
                tag = "amount",
                keyboardType = KeyboardType.First,
            ),
            formatter = AmountFormatters.create(),
        ),
        validator = AmountRangeValidator(),
        checkerFlow = lifecycle.onStack
    )

    /**
     * Unlike the gross amount, this field is never prefilled from transferData and starts empty.
     * It also uses AmountValidator rather than the range validator.
     */
    val vatAmountValidator = FormFieldValidator(
        bridge = FormBridge(
            textInputModel = TextInputFactory.createDefaulted(
                label = Translations.TransferTranslations.fields().vatAmountLabel(),
                tag = "vat_amount",
                keyboardType = KeyboardType.First,
            ),
            formatter = AmountFormatters.create(),
        ),
        validator = AmountValidator(),
        checkerFlow = lifecycle.onStack
    )

    /**
     * Prefilled from transferData.reference.
     */
    val invoiceNumberValidator =
        FormFieldValidator(
            bridge = FormBridge(
                textInputModel = TextInputFactory.createDefaulted(
                    value = transferData?.reference?.let { TextNode.createPlainText(it) } ?: RichText(),
                    label = Translations.TransferTranslations.fields().invoiceLabel(),
                    messageContent = ClickableMessageModel(
                        description = Translations.TransferTranslations.fields().invoiceHint()
                    ),
                    testTagLayout = if (showTestTag) {
                        "transfer_vat_section_invoice_number"
                    } else {
                        null
                    }
                ),
                formatter = TextLengthFormatter(35),
            ),
            validator = TitleValidation,
            checkerFlow = lifecycle.onStack,
        )

    /**
     * The identifier type defaults to NIP when there is no transfer data or it carries no type.
     */
    val domesticIdentificationNumberPresenter = NationalIdentifierForm(
        lifecycle = lifecycle,
        labelText = Translations.TaxTranslations.form().identifierLabel(),
        typeLabel = { Translations.TransferTranslations.identifiers().typeLabel() },
        types = NationalIdentifierType.selectableTypes(),
        defaultType = transferData?.nationalIdentifierType ?: NationalIdentifierType.NIP,
        senderFullName = transferData?.ownerName,
        showTestTag = showTestTag,
    )

    val selectionState = FlowFactory.createValue<Any?>(null)

    /**
     * The initial selection and maxDate both come from dateProvider() and are read once, when the
     * form is built. They do not move forward while the form stays open.
     */
    val paymentDatePickerValidator =
        DateRangeValidation(
            bridge = DatePickerBridge(
                datePickerMode = DatePickerModel.Mode.SingleSelection(value = dateTimeProvider.dateProvider()),
                titleId = "payment_date",
                startName = Translations.TransferTranslations.recipient().paymentDateLabel(),
                selectionState = ClickableMessageModel(
                    caption = Translations.TransferTranslations.picker().dateLabel(),
                    description = Translations.TransferTranslations.picker().dateSubtitle()
                ),
                infoMessage = ClickableMessageModel(
                    caption = Translations.TransferTranslations.recipient().dateInfoCaption(),
                    description = Translations.TransferTranslations.recipient().dateInfoDescription()
                ),
            ),
            initialText = RichText(),
            checkerFlow = lifecycle.onStack,
            maxDate = dateTimeProvider.dateProvider(),
        )

    val transferModePresenter =
        TransferModeChain(checkerFlow = lifecycle.onStack)

    val transferModePickerPresenter = TransferModeValidation(transferModePresenter)

    /**
     * Property initializers run top to bottom, so this must stay below the mode, product, account,
     * date and amount sources it reads, and above personalAccountResolver, which uses it as its
     * checker.
     */
    val transferInfo = TransferInfoViewModel(
        stack = lifecycle.onStack,
        transferInfoUseCase = transferInfoUseCase,
        transferType = Transfer.Type.VAT_TRANSFER,
        // Without a chosen mode the transfer info is requested for Elixir.
        modeFlowProvider = transferModePresenter.mode.flow().map { it ?: Transfer.Mode.ELIXIR },
        productFlowProvider = productPicker.selection.flow(),
        accountFlowProvider = recipientAccountFormBridgeValidator.flowProvider.flow(),
        dateFlowProvider = paymentDatePickerValidator.bridge.selection.flow(),
        amountFlowProvider = merge(
            amountValidator.flowProvider.flow(),
            vatAmountValidator.flowProvider.flow()
        ),
        currencyFlowProvider = FormatSpec.createStateFlow(Currency.pln),
    )

    /**
     * The click flow has a buffer of one with DROP_OLDEST, so tryEmit never suspends or fails and
     * keeps only the newest click. With replay 0, a late collector does not see earlier clicks.
     */
    val recipientFilledCheckbox = CheckboxBridge(
        Placeholder.empty,
        MutableSharedFlow<Placeholder>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        ),
        item = { ToggleItem(false, Translations.TransferTranslations.recipient().recipientFilledLabel()) },
        stack = lifecycle.onStack
    )

    val personalAccountResolver =
        RecipientAccountValidator(
            source = recipientAccountFormBridgeValidator,
            checker = transferInfo,
            resolver = RecipientAccountValidatorFactory(userContext = currentContext).createPrimaryAccountResolver(),
            stack = lifecycle.onStack
        )

    /**
     * This view model takes only the name, account, amount and title fields. The VAT amount,
     * invoice number and identifier are passed to their own validators above and below.
     */
    val transferFormPresenter = TransferFormViewModel(
        checkerFlow = lifecycle.onStack,
        recipientNameValidator = recipientNameFormBridgeValidator,
        recipientAccountValidator = recipientAccountFormBridgeValidator,
        amountValidator = amountValidator,
        titleValidator = titleValidator,
    )

    val personalAccountValidator =
        SameAccountValidator(
            recipientAccountValidator = recipientAccountFormBridgeValidator,
            productPicker = productPicker,
            stack = lifecycle.onStack,
        )

    /**
     * Takes both amount fields together, so a change to either field reaches this check.
     */
    val grossVatValidator =
        GrossVatValidator(
            amountFlow = amountValidator,
            vatAmountFlow = vatAmountValidator,
            checkerFlow = lifecycle.onStack,
        )

    val datePickerPresenter =
        PriorityChain(
            paymentDatePickerValidator = paymentDatePickerValidator,
            dateTimeProvider = dateTimeProvider,
            checkerFlow = lifecycle.onStack,
        )
}

// The formatters and validators the fields pass by their class names: each class's only instance.
private val SecondaryTextFormatter get() = pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter.INSTANCE
private val ShortTextValidation get() = pl.dorlelor.square.app.common.util.validation.ShortTextValidation.INSTANCE
private val TitleValidation get() = pl.dorlelor.square.app.common.util.validation.TitleValidation.INSTANCE
