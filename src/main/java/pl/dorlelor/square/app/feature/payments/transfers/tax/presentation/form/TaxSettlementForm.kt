/*
 * Builds a tax-settlement period form from seven pickers: settlement type, month, half-year, year,
 * quarter, decade and day. Each picker is assembled by the same recipe: a one-slot shared flow of
 * picks, a widget that emits the chosen item into it, two list views that share description and
 * enabled holders, an error chain, and a PickerBridge that joins these with its option list. Each
 * picker is paired with a ValuePickerValidator driven by the lifecycle's onVisible sequence, and
 * only the type validator is given an error message. After construction, init (or its alias
 * applySelection) takes a settlement type and a PeriodModel and preselects only the picks for the
 * parts that type uses. The private helpers at the end map the label source, error classes and
 * list calls onto the names the pickers read.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form

import java.time.Month
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.MonthValue
import pl.dorlelor.square.app.common.domain.StringValue
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.stateHolderOf
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerErrorBinding
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorRegistry
import pl.dorlelor.square.app.common.util.monthText
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.payments.transfers.PeriodModel
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.keys.TranslationKeys
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.util.getMonthTitle
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerItem
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors

/**
 * The primary constructor takes the lifecycle, the date source, the labels and an optional
 * settlement type. The type becomes only the type picker's initial pick; every other picker starts
 * with no pick.
 */
class TaxSettlementForm(
    lifecycle: Lifecycle,
    dateTimeProvider: DateTimeProvider,
    translations: Translations,
    type: TaxSettlementType? = null,
) {

    /**
     * The type picker offers TaxSettlementType's displayTypes. A pick made in the widget is cast
     * to TaxSettlementType and pushed into selectedValues, which is handed to the bridge.
     */
    val typePicker = run {
        // onStack is read once here and passed as the bridge's last argument; every picker in the
        // form receives the same lifecycle source.
        val onStack = lifecycle.onStack
        val items = TaxSettlementType.options()
        val text = translations.typeLabel()
        // Every test tag of this picker derives from the label's key. The input gets the suffix
        // "picker", both lists get the plain tag, and each option row gets the tag with its index,
        // so row 0 and row 1 carry distinct tags.
        val tag = Tag.of(text.key())
        // With no replay, one extra slot and DROP_OLDEST, the widget's tryEmit always succeeds
        // without suspending. If two picks arrive before the collector reads, the older one is
        // discarded and only the latest is delivered. A pick made while nothing collects is not
        // kept for later collectors.
        val selectedValues = MutableSharedFlow<TaxSettlementType>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        // The description holder starts null and is shared by the widget and both lists, where
        // bindDescription binds it as the error cell. Whatever is written there therefore appears
        // in all three views at once.
        val description = stateHolderOf(null)
        // One enabled holder, initially true, is bound to the widget, both lists and every
        // selected-row picker, so toggling it switches them together.
        val enabled = stateHolderOf(true)
        // The callback casts the picked item to TaxSettlementType, so an item of any other type
        // reaching this widget would throw ClassCastException.
        val widget = PickerWidget(
            enabled = enabled,
            inputTag = tag.withSuffix("picker"),
            descriptionContainer = description,
            rightActionIcon = "none",
        ) { item ->
            selectedValues.tryEmit(item as TaxSettlementType)
        }
        // The error chain is built inside out: the widget goes into an ItemSubmitter, that into
        // ErrorFocusHandler.ErrorRegistry, and that registry into the receiver created on the next
        // lines.
        val errorRegistry = ErrorRegistry(CallbackErrorReceiver(widget))
        // The dropdown and bottom-sheet lists are built identically: the same label, no selected
        // text, the plain tag, and the same description and enabled holders.
        val dropdownList = IconPicker(text, null, listTag = tag.value()).apply {
            bindDescription(description)
            bindEnabled(enabled)
        }
        val bottomSheetList = IconPicker(text, null, listTag = tag.value()).apply {
            bindDescription(description)
            bindEnabled(enabled)
        }
        val errorBinding = PickerErrorBinding(errorRegistry)
        // Arguments go by position: widget, pick flow, a factory for one option row, a factory for
        // the selected-row view, the bottom-sheet list, the dropdown list, the options, the
        // initial pick (the constructor's type), the error binding and onStack.
        PickerBridge(
            widget,
            selectedValues,
            { item, index ->
                val itemTag = tag.withIndex(index)
                // The row label comes from the type-names lambda keyed by the enum constant's
                // name. For a constant named MONTH, the lambda is called with "MONTH".
                val optionText = translations.typeNames()((item as TaxSettlementType).name)
                OptionListItem(item, null, optionText, tag = itemTag.value())
            },
            { item, index ->
                val itemTag = tag.withIndex(index)
                val optionText = translations.typeNames()((item as TaxSettlementType).name)
                // The selected-row factory builds a fresh IconPicker that shows the option's text
                // under the picker label. It is bound to the same holders, so it follows the
                // picker's error and enabled state.
                IconPicker(text, optionText, null, itemTag.value()).apply {
                    bindDescription(description)
                    bindEnabled(enabled)
                }
            },
            bottomSheetList,
            dropdownList,
            items,
            type,
            errorBinding,
            onStack,
        )
    }
    /**
     * typeSection().child(".error") returns PeriodTranslations.errorMessage whatever suffix is
     * passed. This is the only validator in the form given an explicit message.
     */
    val typeValidation = ValuePickerValidator(
        sequence = lifecycle.onVisible,
        bridge = typePicker,
        errorMessage = translations.typeSection().child(".error"),
    )


    /**
     * Month options are the twelve java.time.Month constants in enum order, January first, each
     * wrapped in MonthValue. No initial pick is passed.
     */
    val monthPicker = run {
        val onStack = lifecycle.onStack
        val items = Month.values().map { MonthValue(it) }
        val text = translations.monthLabel()
        val tag = Tag.of(text.key())
        val selectedValues = MutableSharedFlow<MonthValue>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        val description = stateHolderOf(null)
        val enabled = stateHolderOf(true)
        val widget = PickerWidget(
            enabled = enabled,
            inputTag = tag.withSuffix("picker"),
            descriptionContainer = description,
            rightActionIcon = "none",
        ) { item ->
            selectedValues.tryEmit(item as MonthValue)
        }
        val errorRegistry = ErrorRegistry(CallbackErrorReceiver(widget))
        val dropdownList = IconPicker(text, null, listTag = tag.value()).apply {
            bindDescription(description)
            bindEnabled(enabled)
        }
        val bottomSheetList = IconPicker(text, null, listTag = tag.value()).apply {
            bindDescription(description)
            bindEnabled(enabled)
        }
        val errorBinding = PickerErrorBinding(errorRegistry)
        PickerBridge(
            widget,
            selectedValues,
            { item, index ->
                val itemTag = tag.withIndex(index)
                // Row and selected-row labels use the month's title from getMonthTitle through
                // monthText.
                val optionText = monthText((item as MonthValue).month)
                OptionListItem(item, null, optionText, tag = itemTag.value())
            },
            { item, index ->
                val itemTag = tag.withIndex(index)
                val optionText = monthText((item as MonthValue).month)
                IconPicker(text, optionText, null, itemTag.value()).apply {
                    bindDescription(description)
                    bindEnabled(enabled)
                }
            },
            bottomSheetList,
            dropdownList,
            items,
            null,
            errorBinding,
            onStack,
        )
    }
    /**
     * No errorMessage is passed here, nor to any validator after this one.
     */
    val monthValidation = ValuePickerValidator(
        sequence = lifecycle.onVisible,
        bridge = monthPicker,
    )


    val halfYearPicker = run {
        val onStack = lifecycle.onStack
        // Two half-year options, "01" and "02", with labels shown exactly as these strings.
        val items = listOf("01", "02").map { StringValue(it) }
        val text = translations.halfYearLabel()
        val tag = Tag.of(text.key())
        val selectedValues = MutableSharedFlow<StringValue>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        val description = stateHolderOf(null)
        val enabled = stateHolderOf(true)
        val widget = PickerWidget(
            enabled = enabled,
            inputTag = tag.withSuffix("picker"),
            descriptionContainer = description,
            rightActionIcon = "none",
        ) { item ->
            selectedValues.tryEmit(item as StringValue)
        }
        val errorRegistry = ErrorRegistry(CallbackErrorReceiver(widget))
        val dropdownList = IconPicker(text, null, listTag = tag.value()).apply {
            bindDescription(description)
            bindEnabled(enabled)
        }
        val bottomSheetList = IconPicker(text, null, listTag = tag.value()).apply {
            bindDescription(description)
            bindEnabled(enabled)
        }
        val errorBinding = PickerErrorBinding(errorRegistry)
        PickerBridge(
            widget,
            selectedValues,
            { item, index ->
                val itemTag = tag.withIndex(index)
                // The label is the raw string turned into RichText, with no translation lookup.
                val optionText = (item as StringValue).value.toRichText()
                OptionListItem(item, null, optionText, tag = itemTag.value())
            },
            { item, index ->
                val itemTag = tag.withIndex(index)
                val optionText = (item as StringValue).value.toRichText()
                IconPicker(text, optionText, null, itemTag.value()).apply {
                    bindDescription(description)
                    bindEnabled(enabled)
                }
            },
            bottomSheetList,
            dropdownList,
            items,
            null,
            errorBinding,
            onStack,
        )
    }
    val halfYearValidation = ValuePickerValidator(
        sequence = lifecycle.onVisible,
        bridge = halfYearPicker,
    )


    val yearPicker = run {
        val onStack = lifecycle.onStack
        // The current year is read once, at construction, from the provider's date property
        // through now(). The list therefore does not change while the form lives.
        val currentYear = dateTimeProvider.now().year
        // downTo includes both ends, giving 17 entries newest first. If the current year is Y, the
        // options run Y, Y-1, … down to Y-16.
        val yearsDescending = (currentYear downTo (currentYear - 16)).map { IntValue(it) }
        val text = translations.yearLabel()
        val tag = Tag.of(text.key())
        val selectedValues = MutableSharedFlow<IntValue>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        val description = stateHolderOf(null)
        val enabled = stateHolderOf(true)
        val widget = PickerWidget(
            enabled = enabled,
            inputTag = tag.withSuffix("picker"),
            descriptionContainer = description,
            rightActionIcon = "none",
        ) { item ->
            selectedValues.tryEmit(item as IntValue)
        }
        val errorRegistry = ErrorRegistry(CallbackErrorReceiver(widget))
        val dropdownList = IconPicker(text, null, listTag = tag.value()).apply {
            bindDescription(description)
            bindEnabled(enabled)
        }
        val bottomSheetList = IconPicker(text, null, listTag = tag.value()).apply {
            bindDescription(description)
            bindEnabled(enabled)
        }
        val errorBinding = PickerErrorBinding(errorRegistry)
        PickerBridge(
            widget,
            selectedValues,
            { item, index ->
                val itemTag = tag.withIndex(index)
                // A year is labelled with its plain decimal digits, with no padding or grouping.
                val optionText = (item as IntValue).value.toString().toRichText()
                OptionListItem(item, null, optionText, tag = itemTag.value())
            },
            { item, index ->
                val itemTag = tag.withIndex(index)
                val optionText = (item as IntValue).value.toString().toRichText()
                IconPicker(text, optionText, null, itemTag.value()).apply {
                    bindDescription(description)
                    bindEnabled(enabled)
                }
            },
            bottomSheetList,
            dropdownList,
            yearsDescending,
            null,
            errorBinding,
            onStack,
        )
    }
    val yearValidation = ValuePickerValidator(
        sequence = lifecycle.onVisible,
        bridge = yearPicker,
    )


    val quarterPicker = run {
        val onStack = lifecycle.onStack
        // Four quarter options, "01" to "04", labelled as the strings themselves.
        val items = listOf("01", "02", "03", "04").map { StringValue(it) }
        val text = translations.quarterLabel()
        val tag = Tag.of(text.key())
        val selectedValues = MutableSharedFlow<StringValue>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        val description = stateHolderOf(null)
        val enabled = stateHolderOf(true)
        val widget = PickerWidget(
            enabled = enabled,
            inputTag = tag.withSuffix("picker"),
            descriptionContainer = description,
            rightActionIcon = "none",
        ) { item ->
            selectedValues.tryEmit(item as StringValue)
        }
        val errorRegistry = ErrorRegistry(CallbackErrorReceiver(widget))
        val dropdownList = IconPicker(text, null, listTag = tag.value()).apply {
            bindDescription(description)
            bindEnabled(enabled)
        }
        val bottomSheetList = IconPicker(text, null, listTag = tag.value()).apply {
            bindDescription(description)
            bindEnabled(enabled)
        }
        val errorBinding = PickerErrorBinding(errorRegistry)
        PickerBridge(
            widget,
            selectedValues,
            { item, index ->
                val itemTag = tag.withIndex(index)
                val optionText = (item as StringValue).value.toRichText()
                OptionListItem(item, null, optionText, tag = itemTag.value())
            },
            { item, index ->
                val itemTag = tag.withIndex(index)
                val optionText = (item as StringValue).value.toRichText()
                IconPicker(text, optionText, null, itemTag.value()).apply {
                    bindDescription(description)
                    bindEnabled(enabled)
                }
            },
            bottomSheetList,
            dropdownList,
            items,
            null,
            errorBinding,
            onStack,
        )
    }
    val quarterValidation = ValuePickerValidator(
        sequence = lifecycle.onVisible,
        bridge = quarterPicker,
    )


    val decadePicker = run {
        val onStack = lifecycle.onStack
        // Three decade options, "01", "02" and "03".
        val items = listOf("01", "02", "03").map { StringValue(it) }
        // Unlike the other pickers, this label comes from the file's private TranslationKeys
        // object rather than from the translations parameter.
        val text = TranslationKeys.payments().taxTransfer().decadeLabel()
        val tag = Tag.of(text.key())
        val selectedValues = MutableSharedFlow<StringValue>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        val description = stateHolderOf(null)
        val enabled = stateHolderOf(true)
        val widget = PickerWidget(
            enabled = enabled,
            inputTag = tag.withSuffix("picker"),
            descriptionContainer = description,
            rightActionIcon = "none",
        ) { item ->
            selectedValues.tryEmit(item as StringValue)
        }
        val errorRegistry = ErrorRegistry(CallbackErrorReceiver(widget))
        val dropdownList = IconPicker(text, null, listTag = tag.value()).apply {
            bindDescription(description)
            bindEnabled(enabled)
        }
        val bottomSheetList = IconPicker(text, null, listTag = tag.value()).apply {
            bindDescription(description)
            bindEnabled(enabled)
        }
        val errorBinding = PickerErrorBinding(errorRegistry)
        PickerBridge(
            widget,
            selectedValues,
            { item, index ->
                val itemTag = tag.withIndex(index)
                val optionText = (item as StringValue).value.toRichText()
                OptionListItem(item, null, optionText, tag = itemTag.value())
            },
            { item, index ->
                val itemTag = tag.withIndex(index)
                val optionText = (item as StringValue).value.toRichText()
                IconPicker(text, optionText, null, itemTag.value()).apply {
                    bindDescription(description)
                    bindEnabled(enabled)
                }
            },
            bottomSheetList,
            dropdownList,
            items,
            null,
            errorBinding,
            onStack,
        )
    }
    val decadeValidation = ValuePickerValidator(
        sequence = lifecycle.onVisible,
        bridge = decadePicker,
    )


    val dayPicker = run {
        val onStack = lifecycle.onStack
        // The day list always holds 1 to 31, whatever month is picked.
        val items = (1..31).map { IntValue(it) }
        val text = translations.dayLabel()
        val tag = Tag.of(text.key())
        val selectedValues = MutableSharedFlow<IntValue>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        val description = stateHolderOf(null)
        val enabled = stateHolderOf(true)
        val widget = PickerWidget(
            enabled = enabled,
            inputTag = tag.withSuffix("picker"),
            descriptionContainer = description,
            rightActionIcon = "none",
        ) { item ->
            selectedValues.tryEmit(item as IntValue)
        }
        val errorRegistry = ErrorRegistry(CallbackErrorReceiver(widget))
        val dropdownList = IconPicker(text, null, listTag = tag.value()).apply {
            bindDescription(description)
            bindEnabled(enabled)
        }
        val bottomSheetList = IconPicker(text, null, listTag = tag.value()).apply {
            bindDescription(description)
            bindEnabled(enabled)
        }
        val errorBinding = PickerErrorBinding(errorRegistry)
        PickerBridge(
            widget,
            selectedValues,
            { item, index ->
                val itemTag = tag.withIndex(index)
                // Days are shown with two digits.
                val optionText = (item as IntValue).value.toString().padStart(2, '0').toRichText()
                OptionListItem(item, null, optionText, tag = itemTag.value())
            },
            { item, index ->
                val itemTag = tag.withIndex(index)
                // The selected row pads the same way as the option rows: 7 becomes "07" and 31
                // stays "31".
                val optionText = (item as IntValue).value.toString().padStart(2, '0').toRichText()
                IconPicker(text, optionText, null, itemTag.value()).apply {
                    bindDescription(description)
                    bindEnabled(enabled)
                }
            },
            bottomSheetList,
            dropdownList,
            items,
            null,
            errorBinding,
            onStack,
        )
    }
    val dayValidation = ValuePickerValidator(
        sequence = lifecycle.onVisible,
        bridge = dayPicker,
    )

    val monthState = stateHolderOf(null)
    val halfYearState = stateHolderOf(null)
    val yearState = stateHolderOf(null)
    val quarterState = stateHolderOf(null)
    val decadeState = stateHolderOf(null)
    val dayState = stateHolderOf(null)

    /**
     * init converts the period's parts into picker values and registers them only on the pickers
     * the settlement type uses. Pickers outside that type are not touched and keep any pick they
     * already had. A null period registers null on each used picker, and a null or unmatched type
     * registers nothing.
     */
    fun init(
        typeSettlement: TaxSettlementType?,
        year: PeriodModel?,
    ) {

        // A null period gives null; otherwise the period's year is wrapped in IntValue.
        val yearAsIntValue = run {
            if (year == null) return@run null
            year.year.let(::IntValue)
        }

        // The result is null when either the period or its month is null.
        val monthAsMonthValue = run {
            if (year == null) return@run null
            year.month?.let(::MonthValue)
        }

        when (typeSettlement) {

            // DAY registers year, then month, then day.
            TaxSettlementType.DAY -> {

                yearPicker.register(yearAsIntValue)

                monthPicker.register(monthAsMonthValue)

                val dayOfMonthAsIntegerValue = run {
                    if (year == null) return@run null
                    // The day is converted with toInt() before wrapping, and a null day gives a
                    // null pick.
                    year.day?.toInt()?.let(::IntValue)
                }
                dayPicker.register(dayOfMonthAsIntegerValue)

            }

            // MONTH registers year and month only, so the day picker keeps whatever it held.
            TaxSettlementType.MONTH -> {

                yearPicker.register(yearAsIntValue)

                monthPicker.register(monthAsMonthValue)

            }

            // DECADE registers year, then decade, then month. A null decade gives a null pick.
            TaxSettlementType.DECADE -> {

                yearPicker.register(yearAsIntValue)

                val decade = run {
                    if (year == null) return@run null
                    year.decade?.let(::StringValue)
                }
                decadePicker.register(decade)

                monthPicker.register(monthAsMonthValue)

            }

            // QUARTER registers year and quarter; the month picker is not touched.
            TaxSettlementType.QUARTER -> {

                yearPicker.register(yearAsIntValue)

                val quarter = run {
                    if (year == null) return@run null
                    year.quarter?.let(::StringValue)
                }
                quarterPicker.register(quarter)

            }

            // HALF_YEAR registers year and the half-year string wrapped in StringValue.
            TaxSettlementType.HALF_YEAR -> {

                yearPicker.register(yearAsIntValue)

                val halfYear = run {
                    if (year == null) return@run null
                    year.halfYear?.let(::StringValue)
                }
                halfYearPicker.register(halfYear)

            }

            // YEAR registers only the year.
            TaxSettlementType.YEAR -> {

                yearPicker.register(yearAsIntValue)

            }

            else -> {
            }

        }

    }


    /** The form as the tax transfer edit builds it: the labels, then the preselected settlement type, then the scopes. */
    constructor(
        translations: PeriodTranslations,
        settlementForm: TaxSettlementType?,
        lifecycle: Lifecycle,
        dateTimeProvider: DateTimeProvider,
    ) : this(lifecycle, dateTimeProvider, translations, settlementForm)

    /** The form as the tax recipient form builds it: no preselected settlement type. */
    constructor(
        lifecycle: Lifecycle,
        dateTimeProvider: DateTimeProvider,
        labels: PeriodTranslations,
    ) : this(lifecycle, dateTimeProvider, labels, null)

    /** [init] under the name the period presenter calls it by: registers the period's parts for the type. */
    fun applySelection(type: TaxSettlementType?, period: PeriodModel?) = init(type, period)
}

/** The form's labels: the settlement labels its callers build (PeriodTranslations). */
typealias Translations = PeriodTranslations

// The labels under the names the pickers read them by: the type picker's label, option names and error, then each
// period part's label.
private fun PeriodTranslations.typeLabel(): RichText = pickerBridgeLabel

/**
 * The settlement type names by the type's name. Every caller passes a (String) -> RichText lambda here (the period
 * type translation by key), so the convert is read as one.
 */
@Suppress("UNCHECKED_CAST")
private fun PeriodTranslations.typeNames(): (String) -> RichText = pickerBridgeConvert as (String) -> RichText

/**
 * Wraps the labels' errorMessage so the type validator can fetch it through child().
 */
private fun PeriodTranslations.typeSection() = TypeSection(errorMessage)

/** The type section's texts: its only child text is the type picker's error message. */
private class TypeSection(private val error: RichText) {
    // Ignores suffix and returns the wrapped message for any value passed.
    fun child(suffix: String): RichText = error
}

/**
 * Each period part's label is a direct property of PeriodTranslations, with no lookup or fallback.
 */
private fun PeriodTranslations.monthLabel(): RichText = monthPickerLabel

private fun PeriodTranslations.halfYearLabel(): RichText = halfYearPickerLabel

private fun PeriodTranslations.yearLabel(): RichText = yearPickerLabel

private fun PeriodTranslations.quarterLabel(): RichText = quarterPickerLabel

private fun PeriodTranslations.dayLabel(): RichText = dayPickerLabel

/** The decade picker's label: the tax transfer's DECADE period text (transfer.tax period_type). */
private object TranslationKeys {
    /**
     * payments() and taxTransfer() each return the object itself, so the chain
     * TranslationKeys.payments().taxTransfer().decadeLabel() resolves to decadeLabel.
     */
    fun payments() = this
    fun taxTransfer() = this
    fun decadeLabel(): RichText =
        pl.dorlelor.square.lib.translations.Translations.TransferTranslations.tax.periodType.decade
}

/**
 * The type picker's options are exactly TaxSettlementType's displayTypes, in the order that list
 * holds them.
 */
private fun TaxSettlementType.Companion.options() = displayTypes

/**
 * now() returns the provider's date property, so now().year is that date's year.
 */
private fun DateTimeProvider.now() = date

/** A month's name (dates.months), as the month options show it. */
private fun monthText(month: Month): RichText = month.getMonthTitle()

/**
 * Exposes MonthValue's wrapped Month so the month option factories can pass it to monthText.
 */
private val MonthValue.month: Month
    get() = value

// Each picker's error path under the names the form gives its parts: the widget shows the error
// (ItemSubmitter), the registry keeps the first error, and the receiver hands the bridge's errors to it.
private fun CallbackErrorReceiver(widget: PickerWidget) = ItemSubmitter(widget)

/**
 * Names ErrorFocusHandler's nested ErrorRegistry so the picker recipe can build it from a
 * submitter.
 */
private fun ErrorRegistry(submitter: ItemSubmitter) = ErrorFocusHandler.ErrorRegistry(submitter)

/**
 * The receiver passed to each bridge wraps the registry, so a bridge error reaches the widget
 * through the registry's submitter.
 */
private fun PickerErrorBinding(registry: ErrorFocusHandler.ErrorRegistry) = CallbackErrorReceiver(registry)

/** The lists show the picker's error cell (the widget's description). */
private fun ListWithErrors.bindDescription(description: StateHolder<*>) = bindError(description)

/** An option: the value, no description, its label, tagged [tag]. */
private fun OptionListItem(value: IdentifiablePlaceholder, description: RichText?, label: RichText, tag: String) =
    OptionListItem(value, description, label, testTag = tag)

/** Preselects [item] as the picker's pick, without notifying the user's picks. */
private fun PickerBridge.register(item: PickerItem?) = updatePick(item)
