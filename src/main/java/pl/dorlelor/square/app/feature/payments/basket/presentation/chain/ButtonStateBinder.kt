package pl.dorlelor.square.app.feature.payments.basket.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.basket.presentation.bridges.BasketMainBridge

class ButtonStateBinder(
    private val mainBridge: BasketMainBridge,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Every enabled value emitted while the scope is active is passed on to setItemsEnabled.
        mainBridge.itemsEnabledState
            .asFlow()
            .onEach { enabled ->
                mainBridge.setItemsEnabled(enabled)
            }
            .launchIn(scope)
    }
}

/*
 * The select-all checkbox's state (the bridge's one Boolean source besides the "every item ready"
 * source that BooleanFlowBinder reads; handed out as getFormField()), which enables the items.
 */
private val BasketMainBridge.itemsEnabledState get() = getFormField()

private fun BasketMainBridge.setItemsEnabled(value: Any?) = setItemsEnabled(value as Boolean)
