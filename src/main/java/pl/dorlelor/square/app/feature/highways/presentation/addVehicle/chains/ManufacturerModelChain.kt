/*
 * Links two pickers of the same form type, so a non-null manufacturer selection empties the model
 * picker.
 */
package pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopForm

/**
 * Clears the model picker whenever a manufacturer is selected.
 */
class ManufacturerModelChain(
    private val manufacturerPickerBridge: StartAndStopForm,
    private val modelPickerBridge: StartAndStopForm,
    scopeProvider: ChangeNotifier,
) {
    init {
        scopeProvider.attach {
            // Consecutive equal selections are dropped before the null check, and collection runs
            // in the scope given to attach.
            manufacturerPickerBridge.selection()
                .asFlow()
                .distinctUntilChanged()
                .onEach {
                    // Null is only skipped here, not filtered out, so A, null, A clears the model
                    // twice while A, A clears once.
                    if (it != null) {
                        modelPickerBridge.select(null)
                    }
                }
                .launchIn(this)
        }
    }
}
