package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.chains

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopBridge

class ZoneSelectionChain(
    private val bridge: StartAndStopBridge,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.attach {
            // The cast assumes the current zone state is a ParkingGroup.Zone. Any other state
            // throws ClassCastException and ends this collection.
            bridge.events().zoneNumberEvent().observe()
                .onEach { bridge.selectZone(zoneNumber = it, zone = bridge.zoneState().current() as ParkingGroup.Zone) }
                .launchIn(this)
        }
    }
}
