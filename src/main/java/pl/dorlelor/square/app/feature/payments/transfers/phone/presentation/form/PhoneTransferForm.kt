package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.formatter.DefaultFormatConfig
import pl.dorlelor.square.app.common.formatter.PercentTextFormatter
import pl.dorlelor.square.app.common.formatter.TextLimits
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.formatter.PhoneFormatter
import pl.dorlelor.square.app.common.util.text
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.ForbiddenCharsValidator
import pl.dorlelor.square.app.common.util.validation.PhoneNumberLookupValidator
import pl.dorlelor.square.app.common.util.validation.ShortTextValidation
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.RecipientValidator
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.RecipientPrefill
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the phone transfer form. Fields and pickers are owned by lifecycle.onStack; the picker
 * presenter runs on lifecycle.onVisible.
 */
class PhoneTransferForm(
    lifecycle: Lifecycle,
    blikLimits: BlikLimitsResponse,
    prefill: RecipientPrefill?
) {
    /**
     * Starts as the prefilled recipient, or null when there is no prefill.
     */
    val selectedContact = MutableStateFlow(prefill?.transferRecipient)
    /**
     * takeSingle is set, so the picker is created for a single recipient.
     */
    val contactPicker: PickerBridge = PickerFactory.createPicker(
        owner = lifecycle.onStack,
        error = Translations.Transfer.phone.recipient.error(),
        label = Translations.Transfer.phone.recipient.label(),
        hint = Translations.Transfer.phone.recipient.hint(),
        takeSingle = true
    )
    val pickerState = ProductPickerPresenter(
        picker = contactPicker,
        lifecycle = lifecycle.onVisible
    )
    /**
     * The same prefilled recipient, kept privately to seed the initial field texts below.
     */
    private val recipient = prefill?.transferRecipient
    val recipientField = FormFieldValidator(
        form = FormBridge(
            input = TextInputFactory.createDefaulted(
                value = recipient?.name?.text() ?: RichText(),
                hint = Translations.Transfer.limits.recipientName()
            ),
            formatter = PercentTextFormatter,
        ),
        validator = ShortTextValidation,
        owner = lifecycle.onStack
    )
    val phoneField = FormFieldValidator(
        form = FormBridge(
            input = TextInputFactory.createDefaulted(
                value = recipient?.country?.text() ?: RichText(),
                hint = Translations.Transfer.limits.hint(),
                id = "recipient_phone",
                helpText = Choice.Phone
            ),
            formatter = PhoneFormatter,
            prefix = "+48".text()
        ),
        validator = PhoneNumberLookupValidator(),
        owner = lifecycle.onStack
    )
    /**
     * Must stay below phoneField and selectedContact, because property initializers run top to
     * bottom and this one reads both.
     */
    val transferController = RecipientValidator(
        input = phoneField.flowProvider,
        selectedContact = selectedContact
    )
    /**
     * Without a prefill the field starts with the same default title that is passed as
     * defaultText.
     */
    val titleField = FormFieldValidator(
        form = FormBridge(
            input = TextInputFactory.createDefaulted(
                value = prefill?.phoneNumber?.text() ?: Translations.Transfer.limits.title(),
                hint = Translations.Transfer.fields.title(),
                id = "title"
            ),
            formatter = TextLimits.getLimits(),
            defaultText = Translations.Transfer.limits.title()
        ),
        validator = ForbiddenCharsValidator,
        owner = lifecycle.onStack
    )

    // Without a cash limit, falls back to zero in the scale of the internet limit.
    private val limitAmount = blikLimits.global.cash?.amount ?: Amount.of("0", blikLimits.global.internet.amount.scale)
    /**
     * Empty when nothing is prefilled; otherwise the prefilled amount's plain toString text. Both
     * warnings quote the internet limit first and limitAmount second, each formatted with scale 0.
     */
    val amountField = FormFieldValidator(
        form = FormBridge(
            input = TextInputFactory.createDefaulted(
                value = prefill?.amount?.amount?.toString()?.text() ?: RichText(),
                hint = Translations.Transfer.fields.amount(),
                id = "amount",
                helpText = Choice.Amount
            ),
            formatter = DefaultFormatConfig.getDefaultConfig()
        ),
        validator = AmountRangeValidator(
            issuer = limitAmount,
            limitAmount = blikLimits.global.internet.amount,
            minWarning = Translations.Transfer.limits.range(
                blikLimits.global.internet.amount.formatWithScale(0),
                limitAmount.formatWithScale(0)
            ),
            maxWarning = Translations.Transfer.limits.warning().range(
                blikLimits.global.internet.amount.formatWithScale(0),
                limitAmount.formatWithScale(0)
            )
        ),
        owner = lifecycle.onStack
    )
    /**
     * Typed as Nothing?, so this value can only ever be null.
     */
    val pendingState = FlowFactory.createReadOnlyValue<Nothing?>(null)
    /**
     * The change flow keeps no replay and one buffered slot that drops the oldest value, so an
     * emit never suspends and only the latest unread change survives; new collectors see no
     * earlier changes.
     */
    private val bridgeForm =
        CheckboxBridge(
            placeholder = Placeholder.create(),
            bridgeChanges = MutableSharedFlow(
                replay = 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            ),
            state = { CheckboxItem(false, Translations.Transfer.fields.recipient()) },
            owner = lifecycle.onStack
        )
}

// The formatters and validators the fields pass by their class names: each class's only instance.
private val PercentTextFormatter get() = pl.dorlelor.square.app.common.formatter.PercentTextFormatter.INSTANCE
private val ShortTextValidation get() = pl.dorlelor.square.app.common.util.validation.ShortTextValidation.INSTANCE

/** The field's text bridge, under the name the presenter and the screen factory read it by. */
internal val FormFieldValidator.input: FormBridge
    get() = bridge

/**
 * The source account picker under the names this form passes: [error] is shown while there is no account to pick,
 * [label] is its caption (and test tag), [hint] the prompt to pick one. It holds one pick, as every product picker.
 */
@Suppress("UNUSED_PARAMETER")
private fun PickerFactory.createPicker(
    owner: pl.dorlelor.square.app.common.util.ChangeNotifier,
    error: RichText,
    label: RichText,
    hint: RichText,
    takeSingle: Boolean,
): PickerBridge = createProductPicker(scopeProvider = owner, caption = label, parentTestTag = label, tooltipText = error, tooltipAuxText = hint)

/** The source picker's texts (transfer.general labels): no account, "from account" and the prompt to pick one. */
private val pl.dorlelor.square.lib.translations.transfer.PhoneTransferTranslations.recipient
    get() = SourcePickerTexts

private object SourcePickerTexts {
    private val labels get() = Translations.TransferTranslations.general.labels
    fun error(): RichText = labels.emptySource
    fun label(): RichText = labels.fromAccount
    fun hint(): RichText = labels.promptSource
}

/**
 * The phone transfer's own texts (transfer.phone) under the names this form reads: the recipient's name and phone
 * number labels, the default title and the amount range messages (maximum first, minimum second).
 */
private val Translations.TransferTranslations.limits
    get() = PhoneTexts

private object PhoneTexts {
    private val texts get() = Translations.TransferTranslations.phone
    fun recipientName(): RichText = texts.phoneNumberRecipient
    fun hint(): RichText = texts.phoneNumberRecipientPhoneNumber
    fun title(): RichText = texts.defaultTransferTitle
    fun range(maxAmount: String, minAmount: String): RichText = texts.getAmountUnderLimit(maxAmount, minAmount)
    fun warning() = Warning

    object Warning {
        fun range(maxAmount: String, minAmount: String): RichText = texts.amountOverLimit.getSingle(maxAmount, minAmount)
    }
}

// The transfer details' labels (transfer.details) under the names this form reads them by.
private fun pl.dorlelor.square.lib.translations.transfer.TransferErrorTranslations.title(): RichText =
    Translations.TransferTranslations.details.detailsTransferLabel

private fun pl.dorlelor.square.lib.translations.transfer.TransferErrorTranslations.amount(): RichText =
    Translations.TransferTranslations.details.detailsAmountLabel

private fun pl.dorlelor.square.lib.translations.transfer.TransferErrorTranslations.recipient(): RichText =
    Translations.TransferTranslations.details.detailsTransferRecipient

/** A text input with its value, label, test tag and keyboard kind ([helpText]). */
private fun TextInputFactory.createDefaulted(value: RichText, hint: RichText, id: String, helpText: Choice) =
    createDefaulted(value = value, hint = hint, id = id, choice = helpText)

/** The phone field's bridge: the +48 prefix stands as the bridge's placeholder, written in front of an empty field. */
private fun FormBridge(
    input: pl.dorlelor.square.app.widget.TextInputModel,
    formatter: pl.dorlelor.square.app.common.util.text.TextStyles,
    prefix: RichText?,
) = FormBridge(uiModel = input, textFormatting = formatter, placeholder = prefix)

/** The title field's bridge: the default title is cleared on focus and written back when the field is left empty. */
@JvmName("FormBridgeWithDefaultText")
private fun FormBridge(
    input: pl.dorlelor.square.app.widget.TextInputModel,
    formatter: pl.dorlelor.square.app.common.util.text.TextStyles,
    defaultText: RichText,
) = FormBridge(uiModel = input, textFormatting = formatter, placeholder = defaultText)

/** The recipient picked from the list counts only while the entered phone number ([input]) is still its number. */
private fun RecipientValidator(
    input: pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource,
    selectedContact: kotlinx.coroutines.flow.Flow<pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails?>,
) = RecipientValidator(phone = input, recipientFlow = selectedContact)

// The BLIK transfer limits the amount is checked against: the minimum amount (none: zero) and the single transfer limit,
// as the amount_over_limit.single message names them.
private val BlikLimitsResponse.BlikGlobalLimit.cash get() = amountMin

private val BlikLimitsResponse.BlikGlobalLimit.internet get() = single

private fun Amount.Companion.of(value: String, scale: Int) = Amount.parse(value, scale)

/** The amount range: [issuer] the minimum, [limitAmount] the maximum, each with its message. */
private fun AmountRangeValidator(issuer: Amount, limitAmount: Amount, minWarning: RichText, maxWarning: RichText) =
    AmountRangeValidator(minimumAmount = issuer, maximumAmount = limitAmount, minimumError = minWarning, maximumError = maxWarning)

private fun CheckboxBridge(
    placeholder: Any?,
    bridgeChanges: MutableSharedFlow<Placeholder>,
    state: (Any?) -> pl.dorlelor.square.app.widget.lists.selection.SelectionItem,
    owner: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = CheckboxBridge(placeholder, bridgeChanges, true, state, owner)

/** An unticked box with its text. */
private fun CheckboxItem(isChecked: Boolean, text: RichText) = ToggleItem(isChecked, text)
