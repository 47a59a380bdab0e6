/*
 * Clears the custom period picker's domain error whenever the date range bridge or the period
 * picker emits a value. The constructor only registers attach with the change notifier. Each scope
 * the notifier later passes in gets two collectors, one per flow, which run as long as that scope
 * does and both write null through writeCurrent.
 */
package pl.dorlelor.square.app.feature.contact.messages.filters.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier

class FilterPeriodPresenter constructor(
    customPeriodPicker: PickerBridge,
    private val datePickerBridge: DateRangePickerBridge,
    scopeProvider: ChangeNotifier,
) {

    private val periodPicker = customPeriodPicker

    init {
        // Nothing is collected until the notifier calls attach with a scope.
        scopeProvider.addOnChangeListener(::attach)

    }

    // Any new value from either picker clears the custom period's current state.
    private fun attach(scope: CoroutineScope) {
        datePickerBridge.rangeFlowProvider.flow.onEach {
            periodPicker.uiModel.domainError.writeCurrent(null)
        }.launchIn(scope)

        periodPicker.selectionSource.flow.onEach {
            periodPicker.uiModel.domainError.writeCurrent(null)
        }.launchIn(scope)
    }
}
