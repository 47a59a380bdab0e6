/*
 * Copies the selected operator's amount list into the picker through the bridge whenever the
 * operator state changes, once the ChangeNotifier supplies a scope. A null state maps to an empty
 * list, so clearing the operator empties the picker.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo

class PrepaidPickerSync(
    scopeProvider: ChangeNotifier,
    private val operatorSource: ValidationStateSource,
    private val pickerBridge: PickerBridge,
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    // Refills the picker with the operator's amounts and clears the current pick.
    private fun attach(scope: CoroutineScope) {
        operatorSource
            .validationState
            .map { (it as PrepaidInfo.Operator?)?.amounts ?: emptyList() }
            .onEach { items ->
                pickerBridge.setItems(items)
                // The pick is reset after the items are replaced, so an earlier choice that may be
                // missing from the new list is not kept.
                pickerBridge.updatePick(null)
            }
            .launchIn(scope)
    }
}
