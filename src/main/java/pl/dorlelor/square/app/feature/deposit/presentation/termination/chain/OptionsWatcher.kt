/*
 * Reports the termination type of each new options form value, collecting in each coroutine scope
 * that the change notifier passes to its listener.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.termination.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationCheckboxOption
import pl.dorlelor.square.app.feature.deposit.presentation.termination.TerminationType

class OptionsWatcher(
    private val optionsBridge: CheckboxFormBridge,
    private val onChanged: (TerminationType) -> Unit,
    scopeProvider: ChangeNotifier,
) {

    init {
        scopeProvider.addOnChangeListener(this::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // distinctUntilChanged compares the raw form value before the cast. A value that is not a
        // DepositTerminationCheckboxOption, null included, skips onChanged but still becomes the
        // last seen value, so returning to the earlier option reports it again.
        optionsBridge.formValue
            .flow
            .distinctUntilChanged()
            .onEach { (it as? DepositTerminationCheckboxOption)?.let { item -> onChanged(item.option) } }
            .launchIn(scope)
    }
}
