/*
 * Keeps the category-dependent value in step with the category picker by writing null into it on
 * each new selection, with collection tied to the scope that attach hands in.
 */
package pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.AddVehicleBridge

/**
 * Resets the category-dependent value whenever the selected category changes.
 */
class CategoryChain(
    private val bridge: AddVehicleBridge,
    scopeProvider: ChangeNotifier,
) {
    init {
        scopeProvider.attach {
            // Only consecutive repeats are dropped, so selecting A, A, B resets twice, and a
            // change to null also resets.
            bridge.categoryPicker()
                .selectedItem()
                .asFlow()
                .distinctUntilChanged()
                .onEach { writeCurrent(bridge.categoryDependentState(), null) }
                .launchIn(this)
        }
    }
}
