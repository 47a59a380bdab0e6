/*
 * Clears the period picker's error state whenever the user edits either the date range or the
 * period. The two sources are collected separately in the same scope and both stop when that scope
 * ends.
 */
package pl.dorlelor.square.app.feature.history.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier

class DatePickerChain(
    private val datePickerBridge: DateRangePickerBridge,
    private val periodPicker: PickerBridge,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    // Any change of the date range or the period clears the period picker's error state.
    private fun attach(scope: CoroutineScope) {
        datePickerBridge.rangeFlowProvider.valueFlow
            .onEach { writeCurrent(periodPicker.uiModel.errorState, null) }
            .launchIn(scope)
        // This has to be a separate collector because changing the period without touching the
        // range should also drop the error.
        periodPicker.selectionSource.valueFlow
            .onEach { writeCurrent(periodPicker.uiModel.errorState, null) }
            .launchIn(scope)
    }
}
