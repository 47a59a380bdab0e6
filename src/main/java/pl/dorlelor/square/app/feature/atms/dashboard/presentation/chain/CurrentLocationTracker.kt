/*
 * Copies the coordinates from one state holder into another for as long as a coroutine scope
 * supplied by the change notifier stays active. Each value is rebuilt from its latitude and
 * longitude alone before it is written.
 */
package pl.dorlelor.square.app.feature.atms.dashboard.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates

internal class CurrentLocationTracker(
    scopeProvider: ChangeNotifier,
    private val currentLocationProvider: StateHolder<LocationCoordinates?>,
    private val currentLocation: StateHolder<LocationCoordinates?>,
) {
    init {
        // attach runs once for every scope the notifier reports, and launchIn ties each collection
        // to that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        currentLocationProvider.flow
            .map {
                // A null location stays null, so the target holder is cleared rather than left
                // with the last known coordinates.
                it?.let { coordinates -> LocationCoordinates(coordinates.latitude, coordinates.longitude) }
            }
            .onEach { location ->
                currentLocation.write(location)
            }
            .launchIn(scope)
    }
}
