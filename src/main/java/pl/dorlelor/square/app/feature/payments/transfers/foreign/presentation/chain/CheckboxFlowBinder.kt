/*
 * Empties a text input each time the checkbox source emits null, once the ChangeNotifier supplies
 * a scope for the collection.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier

/**
 * Clears the input of [inputBridge] whenever the checkbox bridge emits no value.
 */
class CheckboxFlowBinder(
    scopeProvider: ChangeNotifier,
    private val checkboxBridge: CheckboxBridge,
    private val inputBridge: FormBridge,
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Emissions that are not null pass through untouched, whatever value they carry.
        checkboxBridge.checkedSource.asFlow()
            .filter { it == null }
            .onEach { inputBridge.uiModel.setText("") }
            .launchIn(scope)
    }
}
