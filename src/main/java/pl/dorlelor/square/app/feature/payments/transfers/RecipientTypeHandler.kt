/*
 * Hands recipient types from a validation source to the abstract onRecipientTypeChanged, but only
 * for types in the given list. observeRecipientTypes registers a listener on the change notifier.
 * For each scope that listener supplies, it launches a flow that restarts its recipient
 * subscription on every focus event from the account number input.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo

abstract class RecipientTypeHandler(
    private val unhandlableRecipientTypes: List<RecipientInfo.Type>,
    private val infoDataSource: ValidationStateSource,
    private val accountNumberInput: FormBridge,
    private val scopeProvider: ChangeNotifier,
) {

    /**
     * Called from the collecting coroutine. A restart caused by a focus event cancels it if it is
     * still suspended.
     */
    abstract suspend fun onRecipientTypeChanged(type: RecipientInfo.Type)

    fun observeRecipientTypes() {
        scopeProvider.addOnChangeListener { scope ->
            // Restarts on every account number focus event (and once at start), then follows the recipient type
            accountNumberInput.focusSource.valueFlow
                .onStart { emit(Unit) }
                .transformLatest {
                    // Waits 10 ms before subscribing. A focus event arriving within that time
                    // cancels this pass, so only the latest event subscribes, and
                    // distinctUntilChanged starts fresh each time.
                    delay(10)
                    emitAll(
                        infoDataSource.validationState
                            .filterIsInstance<RecipientInfo>()
                            .filter { it.type in unhandlableRecipientTypes }
                            .map { it.type }
                            .distinctUntilChanged()
                            .onEach { onRecipientTypeChanged(it) }
                    )
                }
                .launchIn(scope)
        }
    }
}
