package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.chains

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopBridge
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopForm
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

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

/** The zone picker field (the zone form), whose current pick the chain reads. */
private fun StartAndStopBridge.zoneState(): StartAndStopForm = zoneForm

private fun StartAndStopForm.current(): IdentifiablePlaceholder? = current

/**
 * A plate edit (the registration number) with the picked zone: the bridge's updateZonePicker, which shows the zone's
 * parking-type picker for a non-blank plate and hides it otherwise.
 */
private fun StartAndStopBridge.selectZone(zoneNumber: Any?, zone: ParkingGroup.Zone) =
    updateZonePicker(licensePlate = zoneNumber as String, zone = zone)
