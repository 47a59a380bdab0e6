/*
 * Each time the ChangeNotifier supplies a scope, starts collecting the owner picker's selections
 * in that scope. For every non-null selection, it calls register(null) on the same bridge.
 */
package pl.dorlelor.square.app.feature.consent.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel

class OwnerNameBinder(
    scopeProvider: ChangeNotifier,
    private val ownerNameBridge: PickerBridge
) {

    init {
        scopeProvider.addOnChangeListener { scope ->
            collectOwners(scope = scope)
        }
    }

    private fun collectOwners(scope: CoroutineScope) {
        ownerNameBridge.selectionProvider.observe()
            .filterNotNull()
            .onEach {
                // Null selections are filtered out above, so clearing the picker does not reach
                // this call.
                ownerNameBridge.register(null)
            }.launchIn(scope)
    }
}
