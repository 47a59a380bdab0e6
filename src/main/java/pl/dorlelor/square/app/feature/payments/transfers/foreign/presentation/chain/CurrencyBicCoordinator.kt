/*
 * Keeps the currency picker and the fee cover checkboxes in line with the entered BIC/SWIFT and
 * the chosen currency. When a scope arrives, it collects the BIC field flow and the currency flow.
 * A BIC containing the special code pins PLN, checks SHA and disables the fee options; any other
 * BIC re-enables them. Both collectors act on the same fee bridge, so the latest emission from
 * either one decides the enabled state.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.util.ChangeNotifier

class CurrencyBicCoordinator constructor(
    scopeProvider: ChangeNotifier,
    private val feeCoverTypeBridge: FeeCoverTypeBridge,
    private val currencyBridge: CurrencyPicker,
    private val bicOrSwiftBridge: FormBridge
) {


    companion object {
        const val SWIFT_PL_CODE = "IDBAUAUKXXX"
    }

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        bicOrSwiftBridge.flowProvider.flow
            .onEach(::onBicChanged)
            .launchIn(scope)
        currencyBridge.flowProvider.flow
            .onEach(::updateFeeForCurrency)
            .launchIn(scope)
    }

    /**
     * For PLN nothing changes, so whatever enabled state the BIC handler left stays in place.
     */
    private fun updateFeeForCurrency(currency: Currency) {
        // Re-enable the fee cover options for any currency other than PLN
        if (currency != Currency.pln) feeCoverTypeBridge.setAllEnabled(true)
    }
    private fun onBicChanged(value: String) {
        // Uses contains rather than equality, so the code matches anywhere in the typed value.
        if (value.contains(SWIFT_PL_CODE)) {
            // This BIC forces PLN and the SHA fee cover option
            currencyBridge.updatePick(Currency.pln, false)
            feeCoverTypeBridge.shaBridge.setChecked(true)
            feeCoverTypeBridge.setAllEnabled(false)
            feeCoverTypeBridge.ourBridge.model.isEnabled.writeCurrent(false)
            feeCoverTypeBridge.benBridge.model.isEnabled.writeCurrent(false)
        } else {
            feeCoverTypeBridge.setAllEnabled(true)
        }
    }

}
