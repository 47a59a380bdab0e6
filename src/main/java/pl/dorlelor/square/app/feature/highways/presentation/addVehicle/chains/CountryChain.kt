/*
 * Links the country picker to the category picker, so choosing a country empties the category
 * choice.
 */
package pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.AddVehicleBridge

/**
 * Clears the category picker whenever a country is selected.
 */
class CountryChain(
    private val bridge: AddVehicleBridge,
    scopeProvider: ChangeNotifier,
) {
    init {
        scopeProvider.attach {
            // Nulls are removed after the distinct check, so deselecting leaves the category
            // alone, yet A, null, A clears it twice because the null breaks the run.
            bridge.countryPicker()
                .selectedItem()
                .asFlow()
                .distinctUntilChanged()
                .filterNotNull()
                .onEach { bridge.categoryPicker().select(null) }
                .launchIn(this)
        }
    }
}
