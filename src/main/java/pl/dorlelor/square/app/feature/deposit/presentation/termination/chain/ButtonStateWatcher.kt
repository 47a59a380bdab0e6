/*
 * Copies values from the create-account button holder into the shown button holder, but only while
 * the options bridge's selected entity is the transfer-amount option. The watcher collects in each
 * coroutine scope that the change notifier passes to its listener.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.termination.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationCheckboxOption
import pl.dorlelor.square.app.feature.deposit.presentation.termination.TerminationType
import pl.dorlelor.square.app.widget.TextAction

class ButtonStateWatcher(
    private val optionsBridge: CheckboxFormBridge,
    private val buttonModel: StateHolder<TextAction?>,
    private val createAccountButton: StateHolder<TextAction?>,
    scopeProvider: ChangeNotifier,
) {

    init {
        scopeProvider.addOnChangeListener(this::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // The option is checked when each button value arrives, not when the option changes. A
        // value emitted while another option is chosen is dropped and not replayed later, and a
        // non-DepositTerminationCheckboxOption entity casts to null, which also filters the value
        // out. Switching away from transfer-amount leaves buttonModel holding its last written
        // value.
        createAccountButton.flow
            // Forward the button only while the transfer-amount option is selected
            .filter { (optionsBridge.selectedEntity as? DepositTerminationCheckboxOption)?.option == TerminationType.TRANSFER_AMOUNT }
            .onEach { buttonModel.writeCurrent(it) }
            .launchIn(scope)
    }
}
