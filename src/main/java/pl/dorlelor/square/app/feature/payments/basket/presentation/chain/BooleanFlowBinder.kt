package pl.dorlelor.square.app.feature.payments.basket.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.basket.presentation.bridges.BasketMainBridge

class BooleanFlowBinder(
    private val mainBridge: BasketMainBridge,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Every refresh value emitted while the scope is active is passed on to refreshState.
        mainBridge.refresh
            .asFlow()
            .onEach { enabled ->
                mainBridge.refreshState(enabled)
            }
            .launchIn(scope)
    }
}

/*
 * The bridge's "every item ready" source (true once each payable item's checked payments all hold
 * a value; the bridge hands it out as getItemsAction()), which refreshState turns into the
 * select-all checkbox's checked state.
 */
private val BasketMainBridge.refresh get() = getItemsAction()

private fun BasketMainBridge.refreshState(value: Any?) = refresh(value as Boolean)
