/*
 * Keeps the three fee-cover checkboxes in step with the transfer info state, collecting the view
 * model's state in each scope the notifier delivers. Loaded info enables only the listed charge
 * types and unchecks the rest, checking the first available one if none stays checked; any other
 * state enables all boxes.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.widget.ToggleItem

class FeeCoverChain(
    scopeProvider: ChangeNotifier,
    private val feeCoverTypeBridge: FeeCoverTypeBridge,
    private val transferInfoDataSource: TransferInfoViewModel,
) {

    init {
        // Each notification starts a separate collection in the scope it delivers.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope){
        transferInfoDataSource
            .state
            .onEach { state ->
                when(state) {
                    is TransferInfoViewModel.State.Loaded -> {
                        applyTransferInfo(state.info)
                    }
                    else -> {
                        // Without loaded info no type is restricted; checked values are left
                        // unchanged.
                        feeCoverTypeBridge.setAllEnabled(true)
                    }
                }
            }
            .launchIn(scope)
    }

    /**
     * A box stays enabled only when its charge type is in the list, and a box whose type is
     * missing is also unchecked.
     */
    private fun updateFieldState(bridge: CheckboxBridge, list: List<TransferChargeType>) {
        val contains = bridge.value in list
        bridge.setEnabled(contains)
        if(!contains) bridge.setChecked(false)
    }

    private fun applyTransferInfo(info: TransferInfo){
        val enabledTypes = info.availableTransferCharges
            ?: TransferChargeType.values().asList()
        updateFieldState(feeCoverTypeBridge.ourBridge, enabledTypes)
        updateFieldState(feeCoverTypeBridge.benBridge, enabledTypes)
        updateFieldState(feeCoverTypeBridge.shaBridge, enabledTypes)

        // Each bridge's model must be a ToggleItem, otherwise the cast throws.
        val isAnyChecked = feeCoverTypeBridge.bridges.any { (it.model as ToggleItem).isChecked.readCurrent() }
        // A box still checked after the updates above is kept as the selection.
        if(isAnyChecked) return

        // Nothing selected: check the first charge type that is still available
        feeCoverTypeBridge.bridges.firstOrNull { bridge ->
            bridge.value in enabledTypes
        }?.setChecked(true)
    }
}
