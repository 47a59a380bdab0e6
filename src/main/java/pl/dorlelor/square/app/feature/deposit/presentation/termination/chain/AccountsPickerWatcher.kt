/*
 * Calls onChanged whenever the accounts picker's selection moves to a different value, collecting
 * that selection inside each coroutine scope the change notifier passes to its listener.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.termination.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier

class AccountsPickerWatcher(
    private val accountsPickerBridge: PickerBridge,
    private val onChanged: () -> Unit,
    scopeProvider: ChangeNotifier,
) {

    init {
        scopeProvider.addOnChangeListener(this::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // distinctUntilChanged drops equal repeats of the selection, so picking the same item
        // again does not call onChanged.
        accountsPickerBridge.selectionProvider
            .flow
            .distinctUntilChanged()
            .onEach { onChanged() }
            .launchIn(scope)
    }
}
