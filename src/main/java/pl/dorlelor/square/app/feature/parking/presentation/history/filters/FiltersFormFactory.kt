/*
 * Builds a FiltersForm from the fields of a ParkingHistoryFiltersForm, converting each bridge
 * field into its widget model and attaching a primary confirm button whose action is ApplyAction.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.filters

import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

class FiltersFormFactory(private val bridge: ParkingHistoryFiltersForm) {
    fun create(): FiltersForm {
        // reset() is called on each amount field before getOrCreateTextBehaviour(), so every
        // create() call resets both amount fields first.
        val minAmount = bridge.minAmountField.reset().getOrCreateTextBehaviour()
        val maxAmount = bridge.maxAmountField.reset().getOrCreateTextBehaviour()

        val cityPicker = bridge.cityPicker.toListWithHeader()
        val licensePlatePicker = bridge.licensePlatePicker.toListWithHeader()

        val dateRange = bridge.dateRangePicker.toCaptionedInput()

        return FiltersForm(
            FiltersForm.FiltersSection(minAmount, maxAmount, cityPicker, licensePlatePicker, dateRange),
            Button(
                style = Button.ButtonStyle.primary(),
                label = Translations.Default.parkingHistoryFilters().confirmLabel(),
                action = ParkingHistoryAction.ApplyAction,
            )
        )
    }
}
