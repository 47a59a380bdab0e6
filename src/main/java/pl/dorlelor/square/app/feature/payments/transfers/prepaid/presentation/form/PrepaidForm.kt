package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.formatter.NumberFormatterHolder
import pl.dorlelor.square.app.common.formatter.PercentTextFormatter
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.OneOfCheckboxesSelectedValidation
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.createTextOrNull
import pl.dorlelor.square.app.common.util.formatter.LimitedPhoneFormatter
import pl.dorlelor.square.app.common.util.validation.NoteValidation
import pl.dorlelor.square.app.common.util.validation.PhoneNumberValidator
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.RecipientValidator
import pl.dorlelor.square.app.feature.payments.transfers.TransferErrorButtons
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidRecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.chain.AmountFieldValidator
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.chain.PrepaidAmountValidator
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.chain.PrepaidPickerSync
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.chain.PrepaidTransferInfo
import pl.dorlelor.square.app.parser.HtmlParser
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations

/**
 * Properties are initialised top to bottom, so each member that reads another (validators, chains,
 * and the amount field reading operatorPicker) must stay below it. Moved above it, the member
 * would see a still-null backing field while the form is being built.
 */
class PrepaidForm(
    recipientInfo: PrepaidRecipientInfo?,
    prepaidInfo: PrepaidInfo,
    lifecycle: Lifecycle,
) {
    /**
     * This is null when no recipient info is passed in. RecipientValidator reads it as the
     * recipient position.
     */
    val recipientFlow = MutableStateFlow(recipientInfo?.recipient)
    val selectedOperator = FlowFactory.createReadOnlyValue<PrepaidInfo.Operator?>(null)
    // Recipient picker
    private val recipient = recipientInfo?.recipient
    val recipientPicker = PickerFactory.createIntValuePicker(
        stack = lifecycle.onStack,
        label = TransferTranslations.getPicker().getLabels().getTitle(),
        placeholder = TransferTranslations.getPicker().getLabels().getPlaceholder(),
        selectedItem = TransferTranslations.getPicker().getLabels().getHint(),
    )
    val recipientPickerPresenter = ProductPickerPresenter(
        recipientPicker,
        TransferErrorButtons.from(TransferTranslations.getPrepaid().getPickerErrors()),
        stack = lifecycle.onVisible,
    )
    // Name field
    val nameField = FormFieldValidator(
        validator = NoteValidation,
        bridge = FormBridge(
            TextInputFactory.createDefaulted(
                text = recipient?.name?.createTextOrNull() ?: RichText(),
                labelText = TransferTranslations.getPrepaid().getAccountField(),
            ),
            PercentTextFormatter,
        ),
        stack = lifecycle.onStack
    )
    // Phone field
    val phoneField = FormFieldValidator(
        validator = PhoneNumberValidator,
        bridge = FormBridge(
            TextInputFactory.createDefaulted(
                text = recipient?.phoneNumber?.whole?.createTextOrNull() ?: RichText(),
                labelText = TransferTranslations.getPrepaid().getPhoneField(),
                autofill = "phone_number",
                separator = Choice.Third,
            ),
            LimitedPhoneFormatter(),
            prefix = "+48".createTextOrNull()
        ),
        stack = lifecycle.onStack
    )
    // Operator picker
    val operatorPicker = run {
        val stack = lifecycle.onStack
        val items = prepaidInfo.operators
        val label = TransferTranslations.getPrepaid().getOperatorLabel()
        val tag = Tag.of(label.key)
        // This flow has no replay and one buffered slot with DROP_OLDEST. So tryEmit from the
        // click callback never suspends or fails, and a newer choice replaces one not yet
        // collected. A collector that subscribes later does not get earlier picks.
        val selectionFlow = MutableSharedFlow<PrepaidInfo.Operator>(0, 1, BufferOverflow.DROP_OLDEST)
        val errorState = FlowFactory.createReadOnlyValue<RichText?>(null)
        val enabledState = FlowFactory.createReadOnlyValue(true)
        // The cast throws ClassCastException if the widget ever returns something other than an
        // operator, so only prepaidInfo.operators may be fed to this picker.
        val widget = PickerWidget(
            enabled = enabledState,
            tag = tag.withSuffix("picker"),
            error = errorState,
            autofill = "none",
            onSelected = { item -> selectionFlow.tryEmit(item as PrepaidInfo.Operator) },
        )
        val errorReceiver = ErrorFocusHandler.Receiver(CallbackErrorReceiver(widget))
        // Dropdown rows shown while nothing is selected and for the selected value
        val placeholderItem = IconPicker(label, null, tag = tag.value)
        // The placeholder and selected rows share one error and enabled state, so an error or
        // disabling shows on whichever row is visible.
        placeholderItem.observeError(errorState)
        placeholderItem.observeEnabled(enabledState)
        val selectedItem = IconPicker(label, null, tag = tag.value)
        selectedItem.observeError(errorState)
        selectedItem.observeEnabled(enabledState)
        PickerBridge(
            widget,
            selectionFlow,
            { prepaidOperator, index ->
                val itemTag = tag.withIndex(index)
                // Each option row's tag carries its index, so rows in the list have distinct tags.
                OptionListItem(prepaidOperator, null, (prepaidOperator as PrepaidInfo.Operator).name.createTextOrNull(), tag = itemTag.value)
            },
            { prepaidOperator, index ->
                val itemTag = tag.withIndex(index)
                // Every selected-value row built here subscribes to the same error and enabled
                // state as the fixed rows.
                val item = IconPicker(label, (prepaidOperator as PrepaidInfo.Operator).name.createTextOrNull(), null, itemTag.value)
                item.observeError(errorState)
                item.observeEnabled(enabledState)
                item
            },
            selectedItem,
            placeholderItem,
            items,
            null,
            ItemSubmitter(errorReceiver),
            stack,
        )
    }
    /**
     * This reads operatorPicker, so it must stay declared below it.
     */
    val operatorValidator = ValuePickerValidator(
        stack = lifecycle.onVisible,
        picker = operatorPicker,
    )
    /**
     * Validity combines the phone field's validation state with the recipient position flow.
     */
    val recipientValidation = RecipientValidator(
        phone = phoneField.validationState,
        recipientPosition = recipientFlow,
    )
    val formController = FlowFactory.createReadOnlyValue<IdentifiablePlaceholder?>(null)
    // Amount picker
    val amountPicker = run {
        val stack = lifecycle.onVisible
        val label = TransferTranslations.getAmount().getAmountLabel()
        // The amount picker starts with no options. MoneyOptionsMapper formats each Money for both
        // the list row and the selected row.
        val items = emptyList<Money>()
        val tag = Tag.of(label.key)
        // Same buffering as the operator selection: tryEmit never fails, and an uncollected pick
        // is overwritten.
        val selectionFlow = MutableSharedFlow<Money>(0, 1, BufferOverflow.DROP_OLDEST)
        val errorState = FlowFactory.createReadOnlyValue<RichText?>(null)
        val enabledState = FlowFactory.createReadOnlyValue(true)
        val widget = PickerWidget(
            enabled = enabledState,
            tag = tag.withSuffix("picker"),
            error = errorState,
            autofill = "none",
            onSelected = { item -> selectionFlow.tryEmit(item as Money) },
        )
        val errorReceiver = ErrorFocusHandler.Receiver(CallbackErrorReceiver(widget))
        // Dropdown rows shown while nothing is selected and for the selected value
        val placeholderItem = IconPicker(label, null, tag = tag.value)
        placeholderItem.observeError(errorState)
        placeholderItem.observeEnabled(enabledState)
        val selectedItem = IconPicker(label, null, tag = tag.value)
        selectedItem.observeError(errorState)
        selectedItem.observeEnabled(enabledState)
        PickerBridge(
            widget,
            selectionFlow,
            { amount, index ->
                val itemTag = tag.withIndex(index)
                OptionListItem(amount, null, MoneyOptionsMapper.format(amount as Money), tag = itemTag.value)
            },
            { amount, index ->
                val itemTag = tag.withIndex(index)
                val item = IconPicker(label, MoneyOptionsMapper.format(amount as Money), null, itemTag.value)
                item.observeError(errorState)
                item.observeEnabled(enabledState)
                item
            },
            selectedItem,
            placeholderItem,
            items,
            null,
            ItemSubmitter(errorReceiver),
            stack,
        )
    }
    /**
     * This reads amountPicker, so it must stay below it.
     */
    private val amountValidator = ValuePickerValidator(
        stack = lifecycle.onVisible,
        picker = amountPicker,
    )
    val amountState = FlowFactory.createReadOnlyValue<Money?>(null)
    /**
     * The amount field's validator takes the operator picker's validation state, which is why
     * operatorPicker must be initialised first.
     */
    val amountField = FormFieldValidator(
        validator = AmountFieldValidator(operatorPicker.validationState, lifecycle.onStack),
        bridge = FormBridge(
            TextInputFactory.createDefaulted(
                labelText = TransferTranslations.getAmount().getAmountLabel(),
                autofill = "amount",
                separator = Choice.First
            ),
            NumberFormatterHolder(0),
        ),
        stack = lifecycle.onStack,
    )
    /**
     * The label shows the PLN currency code, tagged with the amount label's "picker" child.
     */
    val amountLabel = TextInputItem(
        name = CurrencyMapper.formatCode(Currency.pln())
            .createPlainText(TransferTranslations.getAmount().getAmountLabel().withChild("picker").tag),
        field = amountField.bridge.uiModel,
    )

    /**
     * The amount controls the screen shows for the picked operator, filled by the presenter's amount chain: the amount
     * picker while the operator lists amounts (operatorsState), else the typed amount (amountLimits, with amountInfo as
     * its row); confirmation gives the operator's amount range under the typed amount.
     */
    val operatorsState = FlowFactory.createReadOnlyValue<PickerWidget?>(null)
    val amountLimits = FlowFactory.createReadOnlyValue<TextInputItem?>(null)
    val amountInfo get() = amountLabel
    val confirmation = PrepaidTransferInfo(lifecycle.onStack, operatorPicker.validationState)

    /**
     * This links operator state, the typed amount field and the amount picker validator, so all
     * three must already exist.
     */
    val validationChain = PrepaidAmountValidator(
        operator = operatorPicker.validationState,
        amountInputValidation = amountField,
        amountPickerValidation = amountValidator,
    )
    /**
     * Reset is driven by the operator picker's validation state.
     */
    val resetChain =
        PrepaidPickerSync(lifecycle.onStack, operatorPicker.validationState, amountPicker)
    // Checkbox section
    val operatorSection: CheckboxBridge
    val summarySection: OneOfCheckboxesSelectedValidation

    init {
        // tryEmit from onValid always succeeds under DROP_OLDEST. The emitted placeholder reaches
        // the checkbox bridge as its reset signal.
        val openFlow = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST)
        // When the agreement has no description, the general agreement text is shown instead.
        operatorSection = CheckboxBridge(
            items = Placeholder.create(),
            resetFlow = openFlow,
            onLongClick = {
                ToggleItem(
                    HtmlParser.parse(
                        prepaidInfo.agreement.name
                            ?: Translations.getTransfers().getPrepaid().getUnknownRecipient()
                    ).wrapTextWithTestTag(
                        TransferTranslations.getPrepaid().getLabel().getText()
                    ),
                    onValid = { openFlow.tryEmit(Placeholder.create()) }
                )
            },
            stack = lifecycle.onStack
        )
        // operatorSection is this validation's only item, so it has to be assigned earlier in this
        // init block.
        summarySection = OneOfCheckboxesSelectedValidation(
            items = listOf(operatorSection),
            message = TransferTranslations.getPrepaid().getAmountField(),
            stack = lifecycle.onStack
        )
    }
}

// The formatters and validators the fields pass by their class names: each class's only instance.
private val NoteValidation get() = pl.dorlelor.square.app.common.util.validation.NoteValidation.INSTANCE
private val PercentTextFormatter get() = pl.dorlelor.square.app.common.formatter.PercentTextFormatter.INSTANCE

// The top-up texts (transfer.prepaid) under the names the form reads them by, each for what it labels: the optional
// recipient's name, the phone number, the carrier picker, the agreement box's error when it is left unchecked, and the
// source picker's error when the customer has no PLN account to top up from.
private fun Translations.TransferTranslations.getPrepaid() = PrepaidFieldTexts

private object PrepaidFieldTexts {
    private val texts get() = Translations.TransferTranslations.prepaid
    fun getAccountField() = texts.getOptionalRecipient()
    fun getPhoneField() = texts.getDetailsTransferRecipientPhoneNumber()
    fun getOperatorLabel() = texts.getDetailsTransferRecipientCarrier()
    fun getAmountField() = texts.getAgreementValidationError()
    fun getPickerErrors() = texts.getErrorLabelSource()

    /** The agreements section's header (agreement_header), whose key tags the agreement box's text. */
    fun getLabel() = texts.getAgreementHeader()
}

// The agreement box's text: the agreement's description, else the general agreement text any agreement without one
// shows (as the tickets' agreement does), tagged by the agreements header's key.
private fun Translations.getTransfers() = AgreementTexts

private object AgreementTexts {
    fun getPrepaid() = this
    fun getUnknownRecipient(): String = Translations.common.agreements.fallbackText
}

private val pl.dorlelor.square.app.feature.agreement.domain.Agreement.name: String?
    get() = descriptionText

private fun RichText.getText(): String = key()

private fun RichText.wrapTextWithTestTag(testTag: String) = withTestTag(testTag)

// Each picker's error path under the names the form gives its parts: the widget shows the error (ItemSubmitter), the
// registry keeps the first error (ErrorFocusHandler.ErrorRegistry), and the receiver hands the bridge's errors to it.
private fun CallbackErrorReceiver(widget: PickerWidget) = ItemSubmitter(widget)

private fun ErrorFocusHandler.Companion.Receiver(submitter: ItemSubmitter) = ErrorFocusHandler.ErrorRegistry(submitter)

private fun ItemSubmitter(registry: ErrorFocusHandler.ErrorRegistry) = CallbackErrorReceiver(registry)

/** The carrier's name as the option rows show it. */
private val PrepaidInfo.Operator.name: String
    get() = displayName

/** An option row: the option, no description, its text as the row's title, tagged [tag]. */
private fun OptionListItem(value: IdentifiablePlaceholder, description: RichText?, label: RichText?, tag: String) =
    OptionListItem(value, description, label ?: RichText(), testTag = tag)

// The fields' validation states as the chains read them: the phone number's validated value (its validator's
// state source) and the carrier picker's resolved pick (its form source).
private val FormFieldValidator.validationState
    get() = flowProvider

private val PickerBridge.validationState
    get() = formSource

// The source account picker under the names the form builds it by: the transfer form's product picker (transfer.form
// product_picker), laid out as the gift card purchase lays out the same picker (its label as the caption and test tag,
// its placeholder as the prompt, its hint while no account can be picked). The presenter around it gives the "no PLN
// account" error.
private fun Translations.TransferTranslations.getPicker() = SourcePickerTexts

private object SourcePickerTexts {
    fun getLabels() = Translations.TransferTranslations.form().productPicker()
}

private fun pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations.ProductPicker.getTitle() = label()
private fun pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations.ProductPicker.getPlaceholder() = placeholder()
private fun pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations.ProductPicker.getHint() = hint()

private fun PickerFactory.createIntValuePicker(
    stack: pl.dorlelor.square.app.common.util.ChangeNotifier,
    label: RichText,
    placeholder: RichText,
    selectedItem: RichText,
) = pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker(
    scopeProvider = stack,
    caption = label,
    parentTestTag = label,
    tooltipText = selectedItem,
    tooltipAuxText = placeholder,
)

/** The picker's error buttons with [accountUnavailable] as the no-account message. */
private fun TransferErrorButtons.Companion.from(accountUnavailable: RichText) = TransferErrorButtons.create(accountUnavailable)

/** The amount field's label: the transfer details' amount label ("Kwota"). */
private fun Translations.TransferTranslations.getAmount() = AmountTexts

private object AmountTexts {
    fun getAmountLabel() = Translations.TransferTranslations.details.detailsAmountLabel
}

/** The currency code beside the amount input. */
private fun TextInputItem(name: RichText, field: pl.dorlelor.square.app.widget.TextInputModel) = TextInputItem(label = name, input = field)

/** The agreement box must be ticked: [message] when it is not. */
private fun OneOfCheckboxesSelectedValidation(
    items: List<CheckboxBridge>,
    message: RichText,
    stack: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = OneOfCheckboxesSelectedValidation(bridges = items, errorMessage = message, scopeProvider = stack)

/**
 * A text input with its label and text, [separator] as its field style; the autofill hint has no slot in the model and is
 * not kept (as TextInputFactory.createTextInput drops the keyboard hints).
 */
private fun TextInputFactory.createDefaulted(labelText: RichText, autofill: String, separator: Choice, text: RichText = RichText()) =
    createTextInput(text = text, labelText = labelText, choice = separator, autofillHint = autofill)

/** The picker's test tag from its label's key. */
private fun Tag.Companion.of(key: String?): Tag = of(key.orEmpty())

/** The text as a plain rich text tagged [testTag]. */
private fun String.createPlainText(testTag: String) = pl.dorlelor.square.app.common.util.createPlainText(this, testTag)

/** The phone field's bridge: the +48 prefix stands as the bridge's placeholder, written in front of an empty field. */
private fun FormBridge(
    model: pl.dorlelor.square.app.widget.TextInputModel,
    formatter: pl.dorlelor.square.app.common.util.text.TextStyles,
    prefix: RichText?,
) = FormBridge(uiModel = model, textFormatting = formatter, placeholder = prefix)

/** The agreement box: a tap hands the click to the checkbox bridge's flow. */
private fun ToggleItem(text: RichText, onValid: () -> Unit) = ToggleItem(text, toggle = onValid)
