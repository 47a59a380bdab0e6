package pl.dorlelor.square.app.feature.history.presentation.chain

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ScopeProvider
import pl.dorlelor.square.app.feature.history.presentation.bridges.TransactionHistoryFormPresenter
import pl.dorlelor.square.app.widget.ValidatedSelection

class TransactionsChain(
    private val mainBridge: TransactionHistoryFormPresenter,
    scopeProvider: ScopeProvider
) {
    init {
        // The listener hands over a fresh scope each time it fires, and the collection started
        // here stops when that scope is cancelled.
        scopeProvider.addOnRecreateListener { scope ->
            mainBridge.form
                .changes
                .onEach {
                    // Any change of the selected items clears the widget state.
                    StateAccessors.update(mainBridge.widget.state, null)
                }.launchIn(scope)
        }
    }
}

/** The form's checked products and cards as they change. */
private val ValidationStateSource.changes get() = validationState

/** The selection's error holder, which a change clears. */
@Suppress("UNCHECKED_CAST")
private val ValidatedSelection.state get() = domainError as StateHolder<Any?>
