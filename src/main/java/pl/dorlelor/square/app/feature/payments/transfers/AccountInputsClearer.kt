package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier

/**
 * Clears every listed input's value on each change of the selected account's validation state (not on the state
 * it holds when collected), in every scope the notifier provides.
 */
class AccountInputsClearer(
    private val selectedAccountDS: ValidationStateSource,
    private val inputsToClear: List<FormFieldValidator>,
    stackScope: ChangeNotifier,
) {
    init {
        stackScope.addOnChangeListener { scope ->
            selectedAccountDS.getValidationState().drop(1).onEach {
                inputsToClear.forEach {
                    it.bridge.updateText("")
                }
            }.launchIn(scope)
        }
    }
}
