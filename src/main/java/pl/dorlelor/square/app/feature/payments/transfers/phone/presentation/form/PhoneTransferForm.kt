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
import pl.dorlelor.square.app.widget.CheckboxItem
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
    val phoneField = FormFieldValidator(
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
    val recipientField = FormFieldValidator(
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
     * Must stay below recipientField and selectedContact, because property initializers run top to
     * bottom and this one reads both.
     */
    val transferController = RecipientValidator(
        input = recipientField.input,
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
            formatter = TextLimits.limit(),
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
            formatter = DefaultFormatConfig.defaultConfig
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
            placeholder = ToggleItem.create(),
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
