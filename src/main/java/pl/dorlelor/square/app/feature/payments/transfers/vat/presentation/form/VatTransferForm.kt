package pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.formatter.AccountNumberFormatter
import pl.dorlelor.square.app.common.util.formatter.AddressFormatter
import pl.dorlelor.square.app.common.formatter.createAmountFormatter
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
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createAccountPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientResolverFactory
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.payments.transfers.TransferErrorButtons
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback
import pl.dorlelor.square.lib.translations.transfer.TransferEnumTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferErrorTranslations

/**
 * Builds every field of the VAT transfer form at construction and wires them to each other and to
 * the screen's lifecycle. Kotlin runs property initializers top to bottom, so later properties
 * read earlier ones. For example, the recipient account validator feeds the automatic balance
 * check, the transfer info, the account resolver, the same-account check and the form view model,
 * so it must stay declared above all of them. A null transferData gives an empty form: empty
 * texts, the default title, NIP as the identifier type and an unchecked address toggle.
 */
class VatTransferForm(
    transferData: VatTransferData?,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    lifecycle: Lifecycle,
    dateTimeProvider: DateTimeProvider,
    currentContext: Context,
    showTestTag: Boolean,
) {
    /**
     * Starts as the transfer model carried in transferData, or null without one. It is mutable, so
     * what is written here later reaches the RecipientValidator built below through its
     * recipientFlow.
     */
    val isRecipientSelected = MutableStateFlow(transferData?.transferModel)
    /**
     * A read-only holder created with null; no property of this class writes to it.
     */
    val accountValue = FlowFactory.createReadOnlyValue<Any?>(null)
    /**
     * The same model as the initial value of isRecipientSelected, read once. The prefills below
     * use it, so later writes to isRecipientSelected do not change what the fields started with.
     */
    private val selectedTransfer = transferData?.transferModel

    /**
     * The sender's product picker. The wrapper further down passes the empty-list text as
     * placeholder, the caption as label and the prompt as choose. All three come from the general
     * transfer labels: emptySource, fromAccount and promptSource.
     */
    val productPicker = PickerFactory.createProductPicker(
        stack = lifecycle.onStack,
        dismissedName = Translations.TransferTranslations.picker().texts().emptyItem(),
        title = Translations.TransferTranslations.picker().texts().title(),
        defaultSelectedName = Translations.TransferTranslations.picker().texts().hint(),
    )

    /**
     * Checks the product pick on lifecycle.onVisible, whereas most text fields here check on
     * lifecycle.onStack. Its messages come from the enum translations' "picker" node under the key
     * "label".
     */
    val productPickerValidator = ProductPickerPresenter(
        bridge = productPicker,
        validator = PickerValidation.from(Translations.TransferTranslations.transfer().label()),
        checkerFlow = lifecycle.onVisible,
        withDismissedName = true
    )

    /**
     * The account picker shares the product picker's caption. The wrapper hands that caption in as
     * both nameText and parentTestTag, and hands the secondary_label text in as nipText.
     */
    val accountNumberPicker: PickerBridge = PickerFactory.createAccountPicker(
        stack = lifecycle.onStack,
        startName = Translations.TransferTranslations.picker().texts().secondaryLabel(),
        title = Translations.TransferTranslations.picker().texts().title(),
        excludeBlockedAccount = false,
    )
    /**
     * Validates the account picker's value on lifecycle.onVisible, with the same field name as the
     * product picker's check.
     */
    val accountNumberPickerValidator = ValuePickerValidator(
        checkerFlow = lifecycle.onVisible,
        bridge = accountNumberPicker,
        fieldName = Translations.TransferTranslations.transfer().label(),
    )

    /**
     * The recipient name starts from the selected model's name as plain text. It starts as an
     * empty RichText when the model or its name is null. ShortTextValidation checks it on
     * lifecycle.onStack.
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
     * Both elvis branches read the same transfer model (selectedTransfer is
     * transferData?.transferModel). So the field starts from that model's full account number,
     * with its country code, or empty when the model or its number is null. The test tag is set
     * only when showTestTag is true; otherwise null goes in and no tag is attached.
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

    /**
     * The address input is not validated on its own. It goes through AddressFormatter and is tied
     * to the known-recipient toggle by the FormFieldState below. It starts from the selected
     * model's address, or empty.
     */
    val addressFormBridge = FormBridge(
        textInputModel = TextInputFactory.createDefaulted(
            value = selectedTransfer?.address?.let { TextNode.createPlainText(it) }
                ?: RichText(),
            label = Translations.TransferTranslations.recipient().addressLabel(),
        ),
        formatter = AddressTextFormatter,
    )

    /**
     * Pairs the known-recipient toggle with the address input, checked on lifecycle.onStack. The
     * toggle's starting state is transferData.isRecipientKnown, or false without data, so a
     * transfer that carried an address opens with the toggle checked.
     */
    val addressPresenter = FormFieldState(
        checkbox = isRecipientKnownCheckbox,
        formBridge = addressFormBridge,
        checkerFlow = lifecycle.onStack,
    )
    /**
     * Watches the recipient account field's value together with isRecipientSelected. A change to
     * either the typed account or the selected model reaches it.
     */
    val personalAccountAutomaticBalancePresenter =
        RecipientValidator(
            recipientAccountFormBridgeValidator.flowProvider,
            recipientFlow = isRecipientSelected,
        )

    /**
     * The title starts from transferData.title or, without one, the VAT bundle's default transfer
     * title. The same default text is also the bridge's placeholder. Input goes through a length
     * formatter set to 33, and ForbiddenCharsValidator checks it.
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
     * The gross amount starts from the amount's toString() when transferData has one, else empty.
     * It is checked by AmountRangeValidator, unlike the VAT amount's plain AmountValidator. Its
     * value flow also feeds the transfer info and the gross/VAT comparison below.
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
     * The VAT amount is never prefilled, so it always starts with the default empty RichText, even
     * when transferData has a gross amount. It gets its own formatter from
     * AmountFormatters.create().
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
     * The invoice number starts from transferData.reference, or empty. It shows the VAT bundle's
     * invoice tooltip as its message and is formatted with a length of 35, two more than the
     * title's 33. TitleValidation checks it, and its test tag is set only when showTestTag is
     * true.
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
     * The invoice issuer's identifier form. Its type list comes from personTypes and its first
     * type is transferData's type or NIP. The typeLabel lambda ignores its argument, so every type
     * shows the same "type_label" text. transferData.ownerName goes in as the initial identifier
     * text, or null without data.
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
     * The picker opens with today's date from dateTimeProvider selected. The same date, read a
     * second time, is passed as maxDate. The bridge's tooltip texts come from the general transfer
     * date tooltip, and its note after the picker comes from the Elixir date tooltip.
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

    /**
     * Holds the chosen transfer mode. Its formState, read through the mode extension below, is the
     * flow the transfer info maps from.
     */
    val transferModePresenter =
        TransferModeChain(checkerFlow = lifecycle.onStack)

    /**
     * Validation over the mode chain above. It must be built after transferModePresenter, which it
     * wraps.
     */
    val transferModePickerPresenter = TransferModeValidation(transferModePresenter)

    /**
     * Combines the mode, product, recipient account, payment date and gross amount flows with a
     * fixed PLN currency into transfer info requests for VAT_TRANSFER. The wrapper below casts
     * each raw flow value to the type the view model takes: a value of another type fails that
     * cast when it is emitted.
     */
    val transferInfo = TransferInfoViewModel(
        stack = lifecycle.onStack,
        transferInfoUseCase = transferInfoUseCase,
        transferType = Transfer.Type.VAT_TRANSFER,
        // Without a chosen mode the transfer info is requested for Elixir.
        modeFlowProvider = transferModePresenter.mode.flow().map { it ?: Transfer.Mode.ELIXIR },
        productFlowProvider = productPicker.formSource.flow(),
        accountFlowProvider = recipientAccountFormBridgeValidator.flowProvider.flow(),
        dateFlowProvider = paymentDatePickerValidator.bridge.selection.flow(),
        amountFlowProvider = amountValidator.flowProvider.flow(),
        currencyFlowProvider = FormatSpec.createStateFlow(Currency.pln),
    )

    /**
     * A second toggle, labelled with the transfer details' e-mail label. Its click flow is created
     * inline and not kept by the form, so only the CheckboxBridge holds it. Like the
     * known-recipient flow, it keeps no replay and keeps only the newest of any clicks that arrive
     * before collection.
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

    /**
     * Checks the recipient account field against transferInfo with the bank resolver that
     * RecipientResolverFactory builds for the current user context. The existing comment on the
     * factory wrapper lists which accounts those rules refuse.
     */
    val personalAccountResolver =
        RecipientAccountValidator(
            source = recipientAccountFormBridgeValidator,
            checker = transferInfo,
            resolver = RecipientAccountValidatorFactory(userContext = currentContext).createPrimaryAccountResolver(),
            stack = lifecycle.onStack
        )

    /**
     * The form view model gets four field validators: recipient name, recipient account, gross
     * amount and title. The VAT amount, invoice number, identifier, pickers and date are checked
     * by the separate validators around it.
     */
    val transferFormPresenter = TransferFormViewModel(
        checkerFlow = lifecycle.onStack,
        recipientNameValidator = recipientNameFormBridgeValidator,
        recipientAccountValidator = recipientAccountFormBridgeValidator,
        amountValidator = amountValidator,
        titleValidator = titleValidator,
    )

    /**
     * Compares the recipient account field with the product picked as the source, both watched on
     * lifecycle.onStack.
     */
    val personalAccountValidator =
        SameAccountValidator(
            recipientAccountValidator = recipientAccountFormBridgeValidator,
            productPicker = productPicker,
            stack = lifecycle.onStack,
        )

    /**
     * Checks the gross amount and VAT amount fields against each other. It reads both validators,
     * so those two must be declared above it.
     */
    val grossVatValidator =
        GrossVatValidator(
            amountFlow = amountValidator,
            vatAmountFlow = vatAmountValidator,
            checkerFlow = lifecycle.onStack,
        )

    /**
     * Runs the payment date check with dateTimeProvider, on lifecycle.onStack.
     */
    val datePickerPresenter =
        PriorityChain(
            paymentDatePickerValidator = paymentDatePickerValidator,
            dateTimeProvider = dateTimeProvider,
            checkerFlow = lifecycle.onStack,
        )
}

// The formatters and validators the fields pass by their class names: each class's only instance. The recipient's
// name takes the names' formatter (as the domestic form's name field: the digits-only one kept no letter typed).
private val SecondaryTextFormatter get() = pl.dorlelor.square.app.common.formatter.PercentTextFormatter.INSTANCE
/**
 * Each read of this getter fetches the library's INSTANCE again, rather than holding a copy in a
 * backing field; the recipient name field reads it through ShortTextValidation.
 */
private val ShortTextValidation get() = pl.dorlelor.square.app.common.util.validation.ShortTextValidation.INSTANCE
/**
 * The invoice number field's validator, read through this getter.
 */
private val TitleValidation get() = pl.dorlelor.square.app.common.util.validation.TitleValidation.INSTANCE

// The address and amount inputs' formatting, under the names the fields pass.
private val AddressTextFormatter get() = AddressFormatter.INSTANCE

/**
 * Each create() call runs createAmountFormatter again. The gross and VAT amount fields therefore
 * each get the result of their own call, not a shared field of this object.
 */
private object AmountFormatters {
    fun create(): TextStyles = createAmountFormatter()
}

/** The numeric keyboard, under the name the amount fields ask for it by. */
private val Choice.Companion.First: Choice get() = Choice.First

/**
 * Turns a String into plain, unstyled RichText through the common util function of the same name.
 */
private fun RichText.Companion.createPlainText(text: String): RichText = pl.dorlelor.square.app.common.util.createPlainText(text)

/** The sender's product picker: its caption, the text while the user has no product and the prompt while none is picked. */
private fun PickerFactory.createProductPicker(
    stack: ChangeNotifier,
    dismissedName: RichText,
    title: RichText,
    defaultSelectedName: RichText,
): PickerBridge = createProductPicker(remote = stack, label = title, placeholder = dismissedName, choose = defaultSelectedName)

/** The sender's VAT account picker: its caption and its prompt; blocked accounts are not left out (as by default). */
@Suppress("UNUSED_PARAMETER")
private fun PickerFactory.createAccountPicker(
    stack: ChangeNotifier,
    startName: RichText,
    title: RichText,
    excludeBlockedAccount: Boolean,
): PickerBridge = createAccountPicker(scopeProvider = stack, parentTestTag = title, nameText = title, nipText = startName)

/** The product pick's check, with the messages given; the picker's empty-list text is its own. */
@Suppress("UNUSED_PARAMETER")
private fun ProductPickerPresenter(
    bridge: PickerBridge,
    validator: TransferErrorButtons,
    checkerFlow: ChangeNotifier,
    withDismissedName: Boolean,
) = ProductPickerPresenter<BaseProduct>(bridge, validator, scopeProvider = checkerFlow)

private fun ValuePickerValidator(checkerFlow: ChangeNotifier, bridge: PickerBridge, fieldName: RichText) =
    ValuePickerValidator(checkerFlow, bridge, fieldName)

/** A text input with the onboarding section's test tag, which stands for the field's own tag while it is given. */
private fun TextInputFactory.createDefaulted(
    value: RichText = RichText(),
    label: RichText,
    placeholder: RichText? = null,
    tag: String? = null,
    keyboardType: Choice? = null,
    messageContent: ClickableMessageModel? = null,
    testTagLayout: String?,
) = createDefaulted(
    text = value,
    label = label,
    placeholder = placeholder,
    validator = messageContent,
    fieldStyle = keyboardType,
    testTag = testTagLayout,
    tag = tag,
)

/**
 * A narrower createDefaulted. It passes keyboardType through as fieldStyle together with the text,
 * label and tag, and sets no placeholder, message or test tag.
 */
private fun TextInputFactory.createDefaulted(label: RichText, tag: String, keyboardType: Choice, value: RichText = RichText()) =
    createDefaulted(text = value, label = label, tag = tag, fieldStyle = keyboardType)

/** The account number input's formatting: the digits grouped as the other account number inputs group them. */
@Suppress("UNUSED_PARAMETER")
private fun FormBridge(textInputModel: TextInputModel, formatter: AccountNumberFormatter) =
    FormBridge(textInputModel, pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter.INSTANCE)

/**
 * A message with only a body: the description becomes message and no title is set.
 */
private fun ClickableMessageModel(description: RichText) = ClickableMessageModel(message = description)

/**
 * A message with a heading and a body: caption becomes title and description becomes message.
 */
private fun ClickableMessageModel(caption: RichText, description: RichText) = ClickableMessageModel(title = caption, message = description)

/**
 * Adds a fixed true as the bridge's third argument, between the click flow and the item builder.
 */
private fun CheckboxBridge(value: Placeholder, clicks: MutableSharedFlow<Placeholder>, item: (Any?) -> SelectionItem, stack: ChangeNotifier) =
    CheckboxBridge(value, clicks, true, item, stack)

/** The toggle: its text, its checked state and the click it reports. */
private fun ToggleItem(label: RichText, selected: StateHolder<Boolean>, onClick: () -> Unit) =
    ToggleItem(FlowFactory.createReadOnlyValue(label), isChecked = selected, toggle = onClick)

/** Whether the recipient's address was given with the transfer (the address toggle starts checked then). */
private val VatTransferData.isRecipientKnown: Boolean get() = recipientKnown

private fun FormFieldState(checkbox: CheckboxBridge, formBridge: FormBridge, checkerFlow: ChangeNotifier) =
    FormFieldState(checkbox, formBridge, checkerFlow)

/** The invoice issuer's identifier: the picker's label, the input's label for every type, the types, the first type and the prefill. */
@Suppress("UNUSED_PARAMETER")
private fun NationalIdentifierForm(
    lifecycle: Lifecycle,
    labelText: RichText,
    typeLabel: (NationalIdentifierType) -> RichText,
    types: List<NationalIdentifierType>,
    defaultType: NationalIdentifierType,
    senderFullName: String?,
    showTestTag: Boolean,
) = NationalIdentifierForm(
    lifecycle,
    pickerBridgeLabel = labelText,
    inputLabelConvert = typeLabel,
    initialItems = types,
    initialValue = defaultType,
    initialIdentifier = senderFullName,
)

/** The identifier types a VAT transfer's invoice issuer may have (as the VAT basket edit offers them). */
private fun NationalIdentifierType.Companion.selectableTypes() = personTypes

/**
 * Wraps a single date as the picker's single-selection model; the payment date picker is built
 * with today's date through it.
 */
private fun DatePickerModel.Mode.SingleSelection(value: LocalDate) = DatePickerModel.Selection.SingleSelection(value)

/**
 * Reads the provider's date property on each call, so each call site gets the date as of that
 * call.
 */
private fun DateTimeProvider.dateProvider(): LocalDate = date

/** The payment date field: the day picked first, its API name, its caption, the tooltip before it and the note after it. */
private fun DatePickerBridge(
    datePickerMode: DatePickerModel.Selection.SingleSelection,
    titleId: String,
    startName: RichText,
    selectionState: ClickableMessageModel,
    infoMessage: ClickableMessageModel,
) = DatePickerBridge(datePickerMode, titleId, startName, prefix = selectionState, suffix = infoMessage)

/**
 * Passes the date bridge, starting text and maxDate on, and hands the lifecycle flow in as
 * scopeProvider.
 */
private fun DateRangeValidation(bridge: DatePickerBridge, initialText: RichText, checkerFlow: ChangeNotifier, maxDate: LocalDate) =
    DateRangeValidation(bridge, initialText, maxDate = maxDate, scopeProvider = checkerFlow)

/**
 * Passes the lifecycle flow in as the mode chain's scopeProvider.
 */
private fun TransferModeChain(checkerFlow: ChangeNotifier) = TransferModeChain(scopeProvider = checkerFlow)

/** The transfer mode picked (the mode group's value). */
private val TransferModeChain.mode: ValidationStateSource get() = formState

/**
 * The picked date's state source. The transfer info reads its flow and casts each value to a
 * single selection.
 */
private val DatePickerBridge.selection: ValidationStateSource get() = dateFlowProvider

/** The transfer info view model fed by the form's raw value flows. */
@Suppress("UNCHECKED_CAST")
private fun TransferInfoViewModel(
    stack: ChangeNotifier,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    transferType: Transfer.Type,
    modeFlowProvider: Flow<*>,
    productFlowProvider: Flow<*>,
    accountFlowProvider: Flow<*>,
    dateFlowProvider: Flow<*>,
    amountFlowProvider: Flow<*>,
    currencyFlowProvider: Flow<Currency>,
) = TransferInfoViewModel(
    stack,
    transferInfoUseCase,
    transferType,
    modeFlowProvider.map { it as Transfer.Mode? },
    productFlowProvider.map { it as BaseProduct? },
    accountFlowProvider.map { it as AccountNumber? },
    dateFlow = dateFlowProvider.map { it as DatePickerModel.Selection.SingleSelection? },
    amountFlow = amountFlowProvider.map { it as Amount? },
    currencyFlow = currencyFlowProvider,
)

/** The recipient account check's rules for the user's context: those of the domestic transfer (tax, ZUS, KRUS and own accounts refused). */
private fun RecipientAccountValidatorFactory(userContext: Context) = RecipientResolverFactory(userContext)

/**
 * The account resolver used for the recipient check is the factory's bank resolver.
 */
private fun RecipientResolverFactory.createPrimaryAccountResolver() = createBankResolver()

private fun TransferFormViewModel(
    checkerFlow: ChangeNotifier,
    recipientNameValidator: FormFieldValidator,
    recipientAccountValidator: FormFieldValidator,
    amountValidator: FormFieldValidator,
    titleValidator: FormFieldValidator,
) = TransferFormViewModel(checkerFlow, recipientNameValidator, recipientAccountValidator, amountValidator, titleValidator)

private fun SameAccountValidator(recipientAccountValidator: FormFieldValidator, productPicker: PickerBridge, stack: ChangeNotifier) =
    SameAccountValidator(recipientAccountValidator, productPicker, stack)

private fun GrossVatValidator(amountFlow: FormFieldValidator, vatAmountFlow: FormFieldValidator, checkerFlow: ChangeNotifier) =
    GrossVatValidator(amountFlow, vatAmountFlow, scopeProvider = checkerFlow)

private fun PriorityChain(paymentDatePickerValidator: DateRangeValidation, dateTimeProvider: DateTimeProvider, checkerFlow: ChangeNotifier) =
    PriorityChain(paymentDatePickerValidator, dateTimeProvider, checkerFlow)

// The VAT transfer's texts under the names the form reads them by. The recipient's and the transfer's field labels are
// the transfer details' (transfer.details), the amounts, the default title and the invoice number's the VAT transfer's
// (transfer.vat), the invoice issuer's identifier picker the national identifier picker's (picker_invoice_issuer), the
// date's tooltip the transfer's general one; the others are in no bundle and are looked up under their own keys.
private class VatFormTexts(override val parent: TranslationNode, override val name: String) : NamedTranslationNode {
    // Looks the key up under this node, whose parent and name form its place in the translation
    // tree. It resolves through parseOrFallback with a simple request for this node and that key.
    fun text(key: String): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key))
}

/**
 * Ignores the receiver: every picker() call returns the same VatPickerTexts object.
 */
private fun Translations.TransferTranslations.picker() = VatPickerTexts

/**
 * Only secondaryLabel and accountNumberHint go through the "product_picker" node under the
 * transfer form texts. The other five return general transfer labels or tooltip texts directly.
 */
private object VatPickerTexts {
    private val node = VatFormTexts(Translations.TransferTranslations.form, "product_picker")
    /**
     * Returns the object itself, so picker().texts().title() and picker().title() read the same
     * text.
     */
    fun texts() = this
    fun emptyItem(): RichText = Translations.TransferTranslations.general.labels.emptySource
    fun title(): RichText = Translations.TransferTranslations.general.labels.fromAccount
    fun hint(): RichText = Translations.TransferTranslations.general.labels.promptSource
    fun secondaryLabel(): RichText = node.text("secondary_label")
    fun accountNumberHint(): RichText = node.text("account_number_hint")
    fun dateLabel(): RichText = Translations.TransferTranslations.general.dateTooltipTitle
    fun dateSubtitle(): RichText = Translations.TransferTranslations.general.dateTooltipBody
}

/**
 * Lets the transfer enum translations be called like a function, as in transfer().label(), and
 * returns them unchanged.
 */
private operator fun TransferEnumTranslations.invoke() = this

/**
 * Builds a node named "picker" under the enum translations on each call and resolves its "label"
 * key.
 */
private fun TransferEnumTranslations.label(): RichText = VatFormTexts(this, "picker").text("label")

/**
 * Makes recipient() callable on the recipient texts; it returns them unchanged so the label
 * functions below chain off it.
 */
private operator fun Translations.TransferTranslations.RecipientTexts.invoke() = this

/**
 * These eight recipient labels return texts from the transfer details bundle. They ignore the
 * receiver, so recipient() only serves as the path the form reads them by.
 */
private fun Translations.TransferTranslations.RecipientTexts.nameLabel() = Translations.TransferTranslations.details.detailsTransferRecipient
private fun Translations.TransferTranslations.RecipientTexts.accountNumberLabel() = Translations.TransferTranslations.details.detailsAccountNumberLabel
private fun Translations.TransferTranslations.RecipientTexts.knownRecipientLabel() = Translations.TransferTranslations.details.detailsAddRecipientAddressLabel
private fun Translations.TransferTranslations.RecipientTexts.addressLabel() = Translations.TransferTranslations.details.detailsRecipientAddressLabel
private fun Translations.TransferTranslations.RecipientTexts.titleLabel() = Translations.TransferTranslations.details.detailsTransferLabel
private fun Translations.TransferTranslations.RecipientTexts.paymentDateLabel() = Translations.TransferTranslations.details.detailsDateLabel
/**
 * The date tooltip placed after the payment date picker is the Elixir variant, matching the Elixir
 * mode the transfer info assumes when no mode is picked.
 */
private fun Translations.TransferTranslations.RecipientTexts.dateInfoCaption() = Translations.TransferTranslations.details.detailsDateElixirTooltipTitle
private fun Translations.TransferTranslations.RecipientTexts.dateInfoDescription() = Translations.TransferTranslations.details.detailsDateElixirTooltipMessage
/** The e-mail confirmation box (the screen model shows the user's address under it): the transfer details' e-mail label. */
private fun Translations.TransferTranslations.RecipientTexts.recipientFilledLabel() = Translations.TransferTranslations.details.detailsEmailLabel

/**
 * Makes fields() callable on the error translations, returning them unchanged for the VAT texts
 * below.
 */
private operator fun TransferErrorTranslations.invoke() = this

/**
 * These five field texts return the VAT bundle's entries: default title, gross and VAT amount
 * labels, invoice number label and tooltip. They ignore the error translations they are called on.
 */
private fun TransferErrorTranslations.defaultTitle() = Translations.TransferTranslations.vat.detailsDefaultTransferTitle
private fun TransferErrorTranslations.amountLabel() = Translations.TransferTranslations.vat.detailsGrossAmountLabel
private fun TransferErrorTranslations.vatAmountLabel() = Translations.TransferTranslations.vat.detailsVatAmountLabel
private fun TransferErrorTranslations.invoiceLabel() = Translations.TransferTranslations.vat.invoiceNumberLabel
private fun TransferErrorTranslations.invoiceHint() = Translations.TransferTranslations.vat.invoiceNumberTooltip

/**
 * Redirects TaxTranslations to VatIdentifierTexts, so form().identifierLabel() reads the national
 * identifier picker's invoice-issuer text.
 */
private val Translations.TaxTranslations get() = VatIdentifierTexts

/**
 * Shared by the TaxTranslations and identifiers() paths, so both read the same two texts.
 */
private object VatIdentifierTexts {
    fun form() = this
    /**
     * The identifier form's picker label: the national identifier picker's invoice issuer text.
     */
    fun identifierLabel(): RichText = Translations.PickerTranslations.nationalIdentifier.getPickerInvoiceIssuer()
    /**
     * Builds an "identifiers" node under the VAT bundle on each call and resolves its "type_label"
     * key.
     */
    fun typeLabel(): RichText = VatFormTexts(Translations.TransferTranslations.vat, "identifiers").text("type_label")
}

/**
 * Gives the transfer translations an identifiers() path to the same object TaxTranslations
 * reaches.
 */
private fun Translations.TransferTranslations.identifiers() = VatIdentifierTexts

/** The account number as text (with its country code, as the number reads). */
private val AccountNumber.value: String get() = fullNumber
