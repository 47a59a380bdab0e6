/*
 * Builds the parking history filter screen's fields from a skeleton (allowed cities, plates and
 * amount bounds) and an optional earlier request that pre-fills them. There are two amount inputs
 * joined by a cross-field range check, a multi-select picker each for cities and plates, and a
 * date range field. The controller reads the pickers' selection flows and validates the amount
 * fields and range check, in that order, to build a new request. All fields share
 * lifecycle.onStack as their change notifier. The private functions at the end map this form's
 * argument names onto the widget constructors.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.filters

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.ParkingHistoryFiltersResponse
import pl.dorlelor.square.app.common.formatter.NumberFormatterHolder
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.SelectionPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator2
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.history.presentation.filters.AmountRangeValidator
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryFiltersRequest
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.createDefaultTextInput
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.StringValue
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.translations.parking.ParkingFiltersTranslations

/**
 * Fields are created eagerly in declaration order, and each reads the skeleton's bounds and
 * options.
 */
class ParkingHistoryFiltersForm(
    private val lifecycle: Lifecycle,
    private val skeleton: ParkingHistoryFiltersResponse,
    filters: ParkingHistoryFiltersRequest?,
) {
    /**
     * A previous min amount fills the input. When there is none, or it does not parse, the input
     * starts as empty text.
     */
    val minAmountField = createAmountField(
        label = Translations.ParkingTranslations.filters.minAmount,
        amount = Amount.parse(filters?.minAmount),
    )
    val maxAmountField = createAmountField(
        label = Translations.ParkingTranslations.filters.maxAmount,
        amount = Amount.parse(filters?.maxAmount),
    )
    /**
     * Must stay below both amount fields because it takes them as arguments. Inside the property
     * initializers below, the name filters still refers to the constructor's request parameter,
     * which shadows this property. Everywhere else, including the controller's
     * filtersForm.filters.validate(), it means this validator. The controller validates each field
     * first and runs this range check afterwards.
     */
    internal val filters = AmountRangeValidator(
        maxAmount = maxAmountField,
        minAmount = minAmountField,
    )
    /**
     * Options come from the skeleton, and the initial picks from the earlier request, or none. The
     * summary value is null when nothing is picked. It becomes the shared "all" text when every
     * option is picked, and the picked names joined with ", " otherwise.
     */
    val cityPicker = SelectionPicker(
        options = skeleton.cities,
        initialSelection = filters?.cities.orEmpty(),
        createItem = { city, isSelected, toggle ->
            DefaultSpacingSelectionItem(
                selectionItem = ToggleSwitchItem(isSelected, toggle),
                item = city.name.createPlainText(),
            )
        },
        createResultPreview = { cities ->
            IconPicker(
                title = Translations.ParkingTranslations.filters.cities.label,
                value = cities.takeIf { it.isNotEmpty() }?.let {
                    // Only counts are compared. This matches the controller, which sends null
                    // cities when the count equals the skeleton's. With 3 options, picking all 3
                    // shows "all" and picking A and B shows "A, B".
                    it.takeIf { it.size == skeleton.cities.size }
                        ?.let { Translations.common.all }
                        ?: it.joinToString { it.name }.createPlainText()
                },
            )
        },
        title = Translations.ParkingTranslations.filters.cities.label.child("picker"),
        actionInvoke = lifecycle.onStack,
    )
    /**
     * Same rules as the city picker, with plates shown by their value.
     */
    val licensePlatePicker = SelectionPicker(
        options = skeleton.licensePlates,
        initialSelection = filters?.licensePlates.orEmpty(),
        createItem = { licensePlate, isSelected, toggle ->
            DefaultSpacingSelectionItem(
                selectionItem = ToggleSwitchItem(isSelected, toggle),
                item = licensePlate.displayValue.createPlainText(),
            )
        },
        createResultPreview = { licensePlates ->
            IconPicker(
                title = Translations.ParkingTranslations.filters.licensePlates.label,
                value = licensePlates.takeIf { it.isNotEmpty() }?.let {
                    it.takeIf { it.size == skeleton.licensePlates.size }
                        ?.let { Translations.common.all }
                        ?: it.joinToString { it.value }.createPlainText()
                },
            )
        },
        title = Translations.ParkingTranslations.filters.licensePlates.label.child("picker"),
        actionInvoke = lifecycle.onStack,
    )
    /**
     * ResetAction serves as the field's picker id. The initial range comes from the earlier
     * request only when it has both ends.
     */
    val dateRangePicker = DateRangePickerBridge(
        title = Translations.ParkingTranslations.filters.dateRangeCaption,
        selectedRange = filters?.let {
            val dateFrom = it.dateFrom
            val dateTo = it.dateTo
            // A one-sided range is dropped. For example, dateFrom set with dateTo null starts the
            // field with no range.
            if (dateFrom != null && dateTo != null) {
                DatePickerModel.Selection.RangeSelection(dateFrom, dateTo)
            } else {
                null
            }
        },
        action = ParkingHistoryAction.ResetAction,
    )

    /**
     * Uses a numeric text input formatted by the skeleton's bounds. Fraction digits are capped at
     * the scale of the min amount, and integer digits at the digit count of the max amount's
     * integer part. A max of 9999.00 with a min scale of 2 allows 4 integer and 2 fraction digits.
     * The rules check that the value lies between the skeleton's min and max.
     */
    private fun createAmountField(label: RichText, amount: Amount?): FormFieldValidator =
        FormFieldValidator(
            formField = createDefaultTextInput(
                text = amount?.toString()?.createPlainText() ?: "".createPlainText(),
                label = label,
                inputType = Choice.Numeric,
            ).let {
                FormBridge(
                    state = it,
                    numberFormatter = NumberFormatterHolder(
                        maxFractionDigits = skeleton.minAmount.amount.scale,
                        maxIntegerDigits = skeleton.maxAmount.amount.integerPart.length,
                    ),
                )
            },
            rules = AmountRangeValidator2(
                minValue = skeleton.minAmount.amount,
                maxValue = skeleton.maxAmount.amount,
            ),
            actionInvoke = lifecycle.onStack,
        )
}

// The filter texts, pickers and fields under the argument names this form passes.
private val ParkingFiltersTranslations.minAmount: RichText get() = minAmount()

private val ParkingFiltersTranslations.maxAmount: RichText get() = maxAmount()

/** The date range field's caption is the custom period header. */
private val ParkingFiltersTranslations.dateRangeCaption: RichText get() = customPeriodHeader()

/** A picker's caption is its section header. */
private val ParkingFiltersTranslations.CitiesTranslations.label: RichText get() = header()

private val ParkingFiltersTranslations.LicensePlatesTranslations.label: RichText get() = header()

/** A plate as its rows show it: its value. */
private val StringValue.displayValue: String get() = value

/** An absent amount parses to none. */
private fun Amount.Companion.parse(input: String?): Amount? = parseOrNull(input)

/** A picker of several [options]: each row built by [createItem], the summary by [createResultPreview], tagged [title]. */
@Suppress("UNCHECKED_CAST")
private fun <T : IdentifiablePlaceholder> SelectionPicker(
    options: List<T>,
    initialSelection: List<IdentifiablePlaceholder>,
    createItem: (item: T, isSelected: Boolean, toggle: () -> Unit) -> DefaultSpacingSelectionItem,
    createResultPreview: (List<T>) -> Any,
    title: Tag,
    actionInvoke: ChangeNotifier,
) = SelectionPicker(
    initialItems = options,
    initialPick = initialSelection,
    convertToItem = { item, isSelected, toggle -> createItem(item as T, isSelected, toggle) },
    convertToHeader = { picked -> createResultPreview(picked as List<T>) },
    testTag = title,
    scopeProvider = actionInvoke,
)

/** A row with its checkbox and its text. */
private fun DefaultSpacingSelectionItem(selectionItem: ToggleSwitchItem, item: RichText) =
    DefaultSpacingSelectionItem(checkbox = selectionItem, description = item)

/** The date range field: [title] its caption, [selectedRange] its initial range, [action] its id. */
private fun DateRangePickerBridge(title: RichText, selectedRange: DatePickerModel.Selection.RangeSelection?, action: Placeholder) =
    DateRangePickerBridge(initialRange = selectedRange, caption = title, pickerId = action)

/**
 * Binds the input bridge and its rules, notifying through the given notifier.
 */
private fun FormFieldValidator(formField: FormBridge, rules: Validator, actionInvoke: ChangeNotifier) =
    FormFieldValidator(bridge = formField, validator = rules, scopeProvider = actionInvoke)

/** The amount input formatted by [numberFormatter]. */
private fun FormBridge(state: TextInputModel, numberFormatter: TextStyles) = FormBridge(uiModel = state, textFormatting = numberFormatter)

/**
 * The arguments swap order: the integer limit goes to integerDigits and the fraction limit to
 * decimalDigits.
 */
private fun NumberFormatterHolder(maxFractionDigits: Int, maxIntegerDigits: Int) =
    NumberFormatterHolder(integerDigits = maxIntegerDigits, decimalDigits = maxFractionDigits)

/**
 * Min maps to minimumAmount and max to maximumAmount.
 */
private fun AmountRangeValidator2(minValue: Amount, maxValue: Amount) =
    AmountRangeValidator2(minimumAmount = minValue, maximumAmount = maxValue)
