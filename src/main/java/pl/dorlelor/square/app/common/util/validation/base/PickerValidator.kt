/*
 * Checks a picker selection and shows the outcome on the picker bridge rather than in the returned
 * result: validate registers or clears the error, and any selection change clears it too.
 */
package pl.dorlelor.square.app.common.util.validation.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.RichText

class PickerValidator(
    scopeProvider: ChangeNotifier,
    val pickerBridge: AbstractPickerBridge,
    private val errorMessage: RichText,
    private val predicate: suspend () -> Boolean,
) : FormSubmitter {

    init {
        // Each scope the notifier passes to this listener starts a new collection of the selection
        // flow in that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    // Clears the picker error whenever the selection changes
    private fun attach(scope: CoroutineScope) {
        pickerBridge
            .selectionProvider
            .valueFlow
            .onEach {
                pickerBridge.register(null)
            }
            .launchIn(scope)
    }

    override suspend fun validate(): ValidationResult<Any?> {
        // A true predicate means the selection fails.
        return if (predicate()) {
            pickerBridge.register(errorMessage)
            // This Invalid has no message, so the error text exists only on the bridge.
            ValidationResult.Invalid()
        } else {
            pickerBridge.register(null)
            ValidationResult.Valid(Unit)
        }
    }
}
