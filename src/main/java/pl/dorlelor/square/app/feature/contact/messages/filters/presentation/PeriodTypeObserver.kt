/*
 * Reacts to period picks: choosing CUSTOM makes sure the date range bridge holds a range, keeping
 * the current one or falling back to the default, while any other period clears the bridge's range
 * and the model's displayed custom value. Work starts only when the scope provider reports a
 * scope, and runs inside that scope.
 */
package pl.dorlelor.square.app.feature.contact.messages.filters.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesFiltersRequest
import pl.dorlelor.square.app.feature.contact.messages.filters.MessageFilters
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection

internal class PeriodTypeObserver(
    private val model: MessageFilters,
    private val customPeriodPicker: PickerBridge,
    private val datePickerBridge: DateRangePickerBridge,
    private val defaultDateRange: Selection.RangeSelection,
    scopeProvider: ChangeNotifier,
) {
    init {
        // Each time scopeProvider notifies with a scope, attach launches a new collector in it,
        // which stops when that scope is cancelled.
        scopeProvider.addOnChangeListener(::attach)
    }

    // Keeps the custom date range in sync with the selected period type.
    private fun attach(scope: CoroutineScope) {
        customPeriodPicker.selectionSource.flow
            .onEach { selectedOption ->
                if (selectedOption == MessagesFiltersRequest.Period.CUSTOM) {
                    // An existing range is set back unchanged; only a missing range is replaced by
                    // defaultDateRange.
                    val range = datePickerBridge.getSelectedRange() ?: defaultDateRange
                    datePickerBridge.setRange(range)
                } else {
                    datePickerBridge.setRange(null)
                    // The model's custom display state is cleared as well as the bridge's range.
                    model.selectedPeriodCustom.writeCurrent(null)
                }
            }.launchIn(scope)
    }
}
