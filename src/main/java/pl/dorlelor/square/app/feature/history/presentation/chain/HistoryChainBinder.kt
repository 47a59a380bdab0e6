package pl.dorlelor.square.app.feature.history.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.feature.history.presentation.bridges.TransactionHistoryFormPresenter

class HistoryChainBinder(
    private val mainBridge: TransactionHistoryFormPresenter,
    scopeProvider: ChangeNotifier
) {
    init {
        // The list is observed in whatever scope the notifier passes, so each observation lasts
        // only as long as that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        observeChain(scope)
    }

    private fun observeChain(scope: CoroutineScope) {
        // On every list change, store the "select all" state and whether all items are selected.
        mainBridge.form.items.onEach {
            // The flag compares against the size of the newly emitted list, so an empty list with
            // nothing selected counts as all selected (0 == 0).
            writeCurrent(
                mainBridge.widget.selectAll.isChecked,
                mainBridge.selectedProducts.size == it.size
            )
        }.launchIn(scope)
    }
}

/** The form's checked products and cards, one list per change. */
@Suppress("UNCHECKED_CAST")
private val ValidationStateSource.items get() = validationState as Flow<List<*>>
