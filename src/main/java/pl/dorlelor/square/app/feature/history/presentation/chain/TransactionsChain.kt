package pl.dorlelor.square.app.feature.history.presentation.chain

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.util.ScopeProvider
import pl.dorlelor.square.app.feature.history.presentation.bridges.TransactionHistoryFormPresenter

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
