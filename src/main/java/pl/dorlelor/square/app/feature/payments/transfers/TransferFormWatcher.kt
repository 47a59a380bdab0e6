/*
 * Clears the entered transfer amount whenever the source account emits a value, and whenever any
 * of the optional target, message, currency or operator sources that were supplied emits one.
 * Collection starts only when scopeProvider hands a CoroutineScope to its change listener. The
 * collectors then run in that scope and stop with it.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.TextInputModel

class TransferFormWatcher(
    scopeProvider: ChangeNotifier,
    private val sourceAccountPicked: ValueFlowSource,
    private val targetAccount: ValueFlowSource? = null,
    private val messageField: ValueFlowSource? = null,
    private val currencyField: ValueFlowSource? = null,
    private val operatorField: ValueFlowSource? = null,
    private val transferAmount: TextInputModel,
) {
    init {
        // attach is registered as the listener, so nothing is collected until scopeProvider
        // supplies a scope, and each call launches a new set of collectors.
        scopeProvider.addOnChangeListener(::attach)
    }

    // Each field change resets the entered transfer amount.
    private fun attach(viewModelScope: CoroutineScope) {
        // The source account is required, so it is always watched; each nullable source below
        // launches nothing when it was not supplied.
        sourceAccountPicked.valueFlow
            .onEach {
                transferAmount.reset()
            }.launchIn(viewModelScope)
        targetAccount?.valueFlow
            ?.onEach {
                transferAmount.reset()
            }?.launchIn(viewModelScope)
        messageField?.valueFlow
            ?.onEach {
                transferAmount.reset()
            }?.launchIn(viewModelScope)
        currencyField?.valueFlow
            ?.onEach {
                transferAmount.reset()
            }?.launchIn(viewModelScope)
        operatorField?.valueFlow
            ?.onEach {
                transferAmount.reset()
            }?.launchIn(viewModelScope)
    }
}
