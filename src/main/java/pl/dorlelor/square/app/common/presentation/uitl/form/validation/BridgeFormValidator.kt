/*
 * Validates a checkbox field from its bridge's checked state: a non-null state is valid, and null
 * puts an error on the bridge. Once the change notifier hands over a scope, every change on the
 * bridge clears the error. The error therefore stays only until the user next touches the field,
 * or until clearErrors runs.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

class BridgeFormValidator(
    private val bridge: CheckboxBridge,
    private val errorMessage: RichText,
    scopeProvider: ChangeNotifier,
) : FormValidatorSource {

    /**
     * Delegates to createStateFlow, so validate and any other reader of validationStateSource see
     * the bridge's checked state directly.
     */
    private val stateProvider: ValidationStateSource = ValidationStateSource { createStateFlow() }

    override val validationStateSource: ValidationStateSource get() = stateProvider

    init {
        // Change observation starts only when the notifier calls onInit with a scope. Until then,
        // bridge changes do not clear a registered error.
        scopeProvider.addOnChangeListener(
            onInit = ::attach,
        )
    }

    private fun attach(scope: CoroutineScope) {
        observeBridge(scope)
    }

    // Any change on the bridge clears the shown error.
    private fun observeBridge(scope: CoroutineScope) {
        bridge.changesSource.valueFlow
            .onEach { bridge.register(null) }
            .launchIn(scope)
    }

    private fun createStateFlow(): Flow<Placeholder?> {
        // A null from this flow is what validate treats as a missing value.
        return bridge.checkedSource.validationState as Flow<Placeholder?>
    }

    override suspend fun validate(): ValidationResult<Any?> {
        // Takes only the current value, so the result reflects the state at the moment of the
        // call.
        val state = validationStateSource.validationState.first()

        return when (state != null) {
            true -> ValidationResult.Valid(state)

            else -> {
                // The error is errorMessage with the child "error". It remains until the next
                // bridge change or a call to clearErrors.
                bridge.register(errorMessage.withChild("error"))
                ValidationResult.Invalid()
            }
        }
    }

    /**
     * Removes the shown error without touching the checked state.
     */
    fun clearErrors() {
        bridge.register(null)
    }
}
