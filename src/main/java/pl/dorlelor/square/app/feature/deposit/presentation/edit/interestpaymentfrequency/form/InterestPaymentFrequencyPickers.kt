/*
 * Builds the interest-payment form's two pickers and their validators from the deposit's
 * frequency, a default day and the lifecycle. The frequency picker is assembled by hand: a widget
 * whose pick callback emits into a one-slot shared flow, and that flow is passed as the bridge's
 * channel. The widget and its prompt, placeholder and entry rows are all bound to the same error
 * and enabled cells. The day picker comes from PickerFactory with the days 1 to 28, and each
 * picker gets a validator tied to the lifecycle's visible notifier.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * All four fields are set once in init; DayPickerController and the editor reach the pickers only
 * through this object.
 */
class InterestPaymentFrequencyPickers(
    payments: DepositDetails.InterestPayments,
    val defaultDay: IntValue,
    lifecycle: Lifecycle
) {
    /**
     * Its selection changes drive DayPickerController, and its selectedValue decides whether the
     * editor validates the day at all.
     */
    val frequencyPicker: PickerBridge
    val frequencyValidator: ValuePickerValidator
    val dayPicker: PickerBridge
    /**
     * The editor runs this only while FIXED_DAY is selected, so a day left empty under
     * LAST_DAY_OF_MONTH cannot fail the form.
     */
    val dayValidator: ValuePickerValidator

    init {
        val notifier = lifecycle.scopeProvider
        val depositTranslations = Translations.DepositTranslations
        val pickerIcon = depositTranslations.icon().interestPaymentFrequency()
        // UNKNOWN is not among the options.
        val data = listOf(
            DepositDetails.InterestPayments.LAST_DAY_OF_MONTH,
            DepositDetails.InterestPayments.FIXED_DAY
        )

        // This tag, derived from the frequency label, is the base for the widget tag (suffix
        // "picker"), the header and placeholder test tags and, with each row's index, the row test
        // tags.
        val tag = Tag.of(pickerIcon.ref())
        // With no replay, one extra slot and DROP_OLDEST, tryEmit in the pick callback never
        // suspends: if picks arrive faster than they are collected, only the latest is kept, and a
        // pick made while nothing collects is lost.
        val pickerChannel = MutableSharedFlow<DepositDetails.InterestPayments>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        // These two cells are shared: the widget and every header, placeholder and entry row bind
        // to the same instances, so one error or disabled state shows on all of them at once.
        val errorState = FlowFactory.createReadOnlyValue<RichText?>(null)
        val enabledState = FlowFactory.createReadOnlyValue(true)
        // The pick callback casts each picked item to InterestPayments before emitting it; an item
        // of any other type throws ClassCastException.
        val pickerWidget = PickerWidget(
            isEnabled = enabledState,
            sheetTitle = tag.withSuffix("picker"),
            errorState = errorState,
            dialog = "none",
            dialogChannel = { pickerChannel.tryEmit(it as DepositDetails.InterestPayments) }
        )
        // Errors reach the bridge through the widget's ItemSubmitter, the ErrorRegistry and then
        // the CallbackErrorReceiver passed as resultReceiver.
        val errorFocusController = ErrorFocusHandler.ErrorRegistry(ItemSubmitter(pickerWidget))
        val resultReceiver = CallbackErrorReceiver(errorFocusController)
        // promptIcon becomes the bridge's placeholder and headerIcon its prompt; both show only
        // the frequency label, with no title.
        val promptIcon = IconPicker(
            icon = pickerIcon,
            title = null,
            testTag = tag.ref()
        )
        promptIcon.setErrorState(errorState)
        promptIcon.setEnabledState(enabledState)

        val headerIcon = IconPicker(
            icon = pickerIcon,
            title = null,
            testTag = tag.ref()
        )
        headerIcon.setErrorState(errorState)
        headerIcon.setEnabledState(enabledState)

        // Each option gets two rows. itemFactory builds an OptionListItem and entryFactory builds
        // an IconPicker bound to the shared cells. Both cast the item to InterestPayments and
        // title it with its frequency text, looked up by the constant's name.
        frequencyPicker = PickerBridge(
            widget = pickerWidget,
            channel = pickerChannel,
            itemFactory = { item, index ->
                val itemTag = tag.withIndex(index)
                OptionListItem(
                    value = item,
                    leading = null,
                    title = depositTranslations.deposit().enums()
                        .interestFrequency((item as DepositDetails.InterestPayments).name),
                    testTag = itemTag.ref()
                )
            },
            entryFactory = { item, index ->
                val itemTag = tag.withIndex(index)
                IconPicker(
                    icon = pickerIcon,
                    title = depositTranslations.deposit().enums()
                        .interestFrequency((item as DepositDetails.InterestPayments).name),
                    subTitle = null,
                    testTag = itemTag.ref()
                ).apply {
                    setErrorState(errorState)
                    setEnabledState(enabledState)
                }
            },
            prompt = headerIcon,
            placeholder = promptIcon,
            data = data,
            initial = payments,
            resultReceiver = resultReceiver,
            notifier = notifier
        )
        // The validators take lifecycle.visible as their scope provider, while the pickers
        // themselves take scopeProvider.
        frequencyValidator = ValuePickerValidator(
            visibleLifecycle = lifecycle.visible,
            picker = frequencyPicker
        )

        // dayChannel is the lifecycle's scopeProvider, the same notifier the frequency bridge
        // gets.
        val dayChannel = lifecycle.scopeProvider
        val dayTitle = depositTranslations.section().interestPaymentDay()
        val dayHint = depositTranslations.icon().interestPaymentDay()
        // Days 1 to 28 only, each of which exists in every month.
        val dayValues = (1..28).map { IntValue(it) }
        // transform renders each value as plain text, so IntValue(7) shows as "7"; defaultDay is
        // the initial pick.
        dayPicker = PickerFactory.createIntValuePicker(
            notifier = dayChannel,
            title = dayTitle,
            leading = dayHint,
            values = dayValues,
            initial = defaultDay,
            transform = {
                TextNodeFactory.create(it.value.toString())
            }
        )
        dayValidator = ValuePickerValidator(
            visibleLifecycle = lifecycle.visible,
            picker = dayPicker
        )
    }
}

/**
 * The pickers as the presenter builds them (InterestPaymentFrequencyFormModel(frequency, day, lifecycle)), from the
 * deposit's current frequency and day. A deposit without them gets UNKNOWN and no day, which match no option, so
 * nothing is preselected (what a null pick gives the picker bridges).
 */
typealias InterestPaymentFrequencyFormModel = InterestPaymentFrequencyPickers

/**
 * Null inputs get fallbacks. For example, (null, null, lifecycle) gives UNKNOWN as the initial
 * frequency and IntValue(0) as defaultDay. DayPickerController then reselects that 0, which is
 * outside 1 to 28, when the frequency changes to FIXED_DAY, unless a last-day pick has cleared it
 * first.
 */
fun InterestPaymentFrequencyFormModel(
    frequency: DepositDetails.InterestPayments?,
    day: IntValue?,
    lifecycle: Lifecycle,
) = InterestPaymentFrequencyPickers(frequency ?: DepositDetails.InterestPayments.UNKNOWN, day ?: IntValue(0), lifecycle)

// The picker parts in the argument names this file passes; the order is PickerFactory.createIntValuePicker's, which
// builds the same widget, rows and headers.

/** The picker widget: the sheet title is its test tag, the dialog its API field name, the channel its pick callback. */
private fun PickerWidget(
    isEnabled: pl.dorlelor.square.app.common.domain.StateHolder<Boolean>,
    sheetTitle: Tag,
    errorState: pl.dorlelor.square.app.common.domain.StateHolder<RichText?>,
    dialog: String,
    dialogChannel: (Any?) -> Unit,
) = PickerWidget.invoke(isEnabled = isEnabled, tag = sheetTitle, error = errorState, apiFieldName = dialog, picked = dialogChannel)

/**
 * Arguments are forwarded by position, so their order here must follow the bridge's constructor.
 */
private fun PickerBridge(
    widget: PickerWidget,
    channel: kotlinx.coroutines.flow.Flow<pl.dorlelor.square.app.widget.IdentifiablePlaceholder?>,
    itemFactory: (pl.dorlelor.square.app.widget.IdentifiablePlaceholder, Int) -> pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder,
    entryFactory: (pl.dorlelor.square.app.widget.IdentifiablePlaceholder, Int) -> pl.dorlelor.square.app.widget.lists.base.ListWithErrors,
    prompt: pl.dorlelor.square.app.widget.lists.base.ListWithErrors,
    placeholder: pl.dorlelor.square.app.widget.lists.base.ListWithErrors,
    data: List<pl.dorlelor.square.app.widget.IdentifiablePlaceholder?>,
    initial: pl.dorlelor.square.app.widget.IdentifiablePlaceholder?,
    resultReceiver: ErrorFocusHandler,
    notifier: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = PickerBridge(widget, channel, itemFactory, entryFactory, prompt, placeholder, data, initial, resultReceiver, notifier)

/** A header or entry row: the icon text leads (the caption), the title follows; the rows here pass no subtitle. */
private fun IconPicker(icon: RichText, title: RichText?, subTitle: Nothing? = null, testTag: String) =
    IconPicker(caption = icon, title = title, testTag = testTag)

/** An option row: the value is the option, leading its label. */
private fun OptionListItem(value: pl.dorlelor.square.app.widget.IdentifiablePlaceholder, leading: RichText?, title: RichText, testTag: String) =
    OptionListItem(optionId = value, label = leading, title = title, testTag = testTag)

private fun ValuePickerValidator(visibleLifecycle: pl.dorlelor.square.app.common.util.ChangeNotifier, picker: PickerBridge) =
    ValuePickerValidator(scopeProvider = visibleLifecycle, pickerBridge = picker)

/** The day picker: the title is its caption and test tag, leading the text shown while nothing is picked. */
private fun PickerFactory.createIntValuePicker(
    notifier: pl.dorlelor.square.app.common.util.ChangeNotifier,
    title: RichText,
    leading: RichText,
    values: List<IntValue>,
    initial: IntValue?,
    transform: (IntValue) -> RichText,
) = createIntValuePicker(
    scopeProvider = notifier, parentTestTag = title, caption = title, initialItems = values, initialValue = initial,
    tooltipText = leading, convert = transform,
)

/** The error and enabled cells shared with the widget. */
private fun pl.dorlelor.square.app.widget.lists.base.ListWithErrors.setErrorState(state: pl.dorlelor.square.app.common.domain.StateHolder<*>) = bindError(state)
private fun pl.dorlelor.square.app.widget.lists.base.ListWithErrors.setEnabledState(state: pl.dorlelor.square.app.common.domain.StateHolder<*>) = bindEnabled(state)

/** A tag's text, as the rows take their test tag. */
private fun Tag.ref(): String = name

// The texts: the interest frequency screen's labels (deposit_interest_payment_frequency) and the frequency names
// (deposit.enums.interest_frequency), in the names the pickers read them by.
private fun Translations.DepositTranslations.icon() = PickerTexts
/**
 * icon(), section() and deposit() all return the same PickerTexts object, and only the call
 * chained after them picks the text. The form factory's own private icon() returns FormTexts
 * instead, and each file sees only its own.
 */
private fun Translations.DepositTranslations.section() = PickerTexts
private fun Translations.DepositTranslations.deposit() = PickerTexts

private object PickerTexts {
    /** The frequency picker's label. */
    fun interestPaymentFrequency() = Translations.DepositTranslations.interestPaymentFrequency.frequencyLabel
    /** The day picker's label (its only text). */
    fun interestPaymentDay() = Translations.DepositTranslations.interestPaymentFrequency.dayLabel
    /**
     * Returns the object itself so that deposit().enums().interestFrequency(...) chains.
     */
    fun enums() = this
    /**
     * The key is the enum constant's name, so FIXED_DAY is looked up under "FIXED_DAY".
     */
    fun interestFrequency(name: String) = Translations.DepositTranslations.enums.interestFrequency.getText(name)
}
