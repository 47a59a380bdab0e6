package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.chains

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopBridge

/**
 * Forwards each change of the current form's selected zone to the bridge.
 */
class ParkingLimitChain(
    private val bridge: StartAndStopBridge,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.attach(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // A new form cancels collection of the previous form's selected value.
        bridge.formChange
            .transformLatest {
                // Consecutive equal zones are selected only once.
                emitAll(
                    it.selectedValue.value
                        .distinctUntilChanged()
                        .onEach { zone -> bridge.selectZone(zone) }
                )
            }
            .launchIn(scope)
    }

}
