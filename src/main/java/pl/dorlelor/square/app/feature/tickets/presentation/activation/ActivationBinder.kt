/*
 * Keeps a confirm button enabled only while the picker bridge has a selected item, by collecting
 * the selection flow in the caller's coroutine scope.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.activation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.widget.TextAction

object ActivationBinder {

    fun CoroutineScope.bind(
        ticketsPickAccountBridge: PickerBridge,
        confirmButton: TextAction,
    ) {
        // Collection lasts until the scope is cancelled. Every emission, including null, sets
        // isEnabled again, so the button is also disabled on deselection.
        ticketsPickAccountBridge
            .selectedItem
            .onEach { productSelected ->
                confirmButton.isEnabled.value = productSelected != null
            }.launchIn(this)
    }

    /** [bind] in the call form ActivationState uses, with the scope as the first argument. */
    @JvmName("bindIn")
    fun bind(scope: CoroutineScope, ticketsPickAccountBridge: PickerBridge, confirmButton: TextAction) =
        scope.bind(ticketsPickAccountBridge, confirmButton)
}
