/*
 * Keeps the filters state's custom range in step with the period picker. Choosing CUSTOM stores
 * the display state of a date-range bridge seeded with the currently selected range. Any other
 * period clears both the shared range and the stored custom value. Collection starts in whatever
 * scope the notifier passes to `attach`.
 */
package pl.dorlelor.square.app.feature.history.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Period
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.history.presentation.filters.HistoryFiltersState
import pl.dorlelor.square.lib.translations.Translations

class CustomPeriodChain(
    private val model: HistoryFiltersState,
    private val customPeriodPicker: PickerBridge,
    private val datePickerBridge: DateRangePickerBridge,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // The form source starts with the period the form opens on, so the custom range row is
        // shown or dropped for it too, not only after the user's next pick.
        customPeriodPicker.formSource.valueFlow
            .onEach { selectedPeriod ->
                if (selectedPeriod == Period.CUSTOM) {
                    // A new bridge is built on every CUSTOM emission, and only its current display
                    // state is read. The stored value is therefore a snapshot, not a live link.
                    val customDateValuePicker = DateRangePickerBridge(
                        datePickerBridge.getSelectedRange(),
                        Translations.TransactionHistory.filters.period.custom
                    )
                    writeCurrent(model.selectedPeriodCustom, customDateValuePicker.displayState.readCurrent())
                } else {
                    // Both the range held by the shared date picker and the model's custom value
                    // are cleared, not just the model's value.
                    datePickerBridge.setRange(null)
                    writeCurrent(model.selectedPeriodCustom, null)
                }
            }
            .launchIn(scope)
    }
}
