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

/**
 * Holds the filter fields. Options and amount bounds come from skeleton; filters only seeds the
 * initial values, and null leaves every field empty.
 */
class ParkingHistoryFiltersForm(
    private val lifecycle: Lifecycle,
    private val skeleton: ParkingHistoryFiltersResponse,
    filters: ParkingHistoryFiltersRequest?,
) {
    val minAmountField = createAmountField(
        label = Translations.ParkingTranslations.filters.minAmount,
        amount = Amount.parse(filters?.minAmount),
    )
    val maxAmountField = createAmountField(
        label = Translations.ParkingTranslations.filters.maxAmount,
        amount = Amount.parse(filters?.maxAmount),
    )
    /**
     * Declared after both amount fields because property initializers run top to bottom. In later
     * initializers the name filters still means the constructor parameter, not this validator.
     */
    val filters = AmountRangeValidator(
        maxAmount = maxAmountField,
        minAmount = minAmountField,
    )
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
                    // Only sizes are compared: a selection as large as the option list shows the
                    // shared all label, e.g. 3 of 3 cities, while 2 of 3 lists their names. An
                    // empty selection gives no value.
                    it.takeIf { it.size == skeleton.cities.size }
                        ?.let { Translations.common.all }
                        ?: it.joinToString { it.name }.createPlainText()
                },
            )
        },
        title = Translations.ParkingTranslations.filters.cities.label.child("picker"),
        actionInvoke = lifecycle.onStack,
    )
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
                    // Same rule as cities; the summary joins value while list rows show
                    // displayValue.
                    it.takeIf { it.size == skeleton.licensePlates.size }
                        ?.let { Translations.common.all }
                        ?: it.joinToString { it.value }.createPlainText()
                },
            )
        },
        title = Translations.ParkingTranslations.filters.licensePlates.label.child("picker"),
        actionInvoke = lifecycle.onStack,
    )
    val dateRangePicker = DateRangePickerBridge(
        title = Translations.ParkingTranslations.filters.dateRangeCaption,
        selectedRange = filters?.let {
            // Copied to locals so the null check smart-casts. A range is restored only when both
            // ends are set; a single end is dropped.
            val dateFrom = it.dateFrom
            val dateTo = it.dateTo
            if (dateFrom != null && dateTo != null) {
                DatePickerModel.Selection.RangeSelection(dateFrom, dateTo)
            } else {
                null
            }
        },
        action = ParkingHistoryAction.ResetAction,
    )

    /**
     * Digit limits come from the bounds: fraction digits from the scale of the minimum, integer
     * digits from the length of the maximum's integer part, e.g. a maximum of 500.00 allows three.
     * An absent amount starts as empty text.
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
