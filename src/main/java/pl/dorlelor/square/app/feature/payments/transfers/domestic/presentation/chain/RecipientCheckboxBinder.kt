/*
 * Keeps a recipient checkbox and its text input in step with the recipient form, wiring new
 * collectors each time the scope provider reports a coroutine scope. For ZUS and KRUS recipients
 * the checkbox is disabled and unchecked. When the box reads as cleared, the input is refilled
 * from the label.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.time.Duration.Companion.milliseconds
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo

class RecipientCheckboxBinder(
    scopeProvider: ChangeNotifier,
    private val recipientForm: ValidationStateSource?,
    private val checkboxBridge: CheckboxBridge,
    private val inputBridge: FormBridge,
    private val labelFlow: Flow<String>?,
) {
    init {
        // Each notification calls attach again, so every new scope gets its own collectors, which
        // stop when that scope is cancelled.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // With a null recipientForm the whole chain is skipped and the checkbox keeps its current
        // state.
        recipientForm?.validationState?.filterIsInstance<RecipientInfo>()?.onEach { info ->
            val enabled = info.type != RecipientInfo.Type.ZUS && info.type != RecipientInfo.Type.KRUS
            checkboxBridge.model.isEnabled.writeCurrent(enabled)
            // A disabled box is also forced to unchecked, so it cannot stay checked while the user
            // cannot change it.
            if (!enabled) checkboxBridge.model.isChecked.writeCurrent(false)
        }?.launchIn(scope)

        // Once the checkbox is cleared, refill the input from labelFlow.
        checkboxBridge.checkedSource.validationState
            .filter { it == null }
            .debounce(100.milliseconds)
            .onEach { inputBridge.uiModel.setText(labelFlow?.firstOrNull().orEmpty()) }
            .launchIn(scope)
    }
}
