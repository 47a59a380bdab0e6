/*
 * Groups what a marker map needs, under a sealed interface with one variant: starting data, event
 * flows pushed into the map, and callbacks fired back out of it.
 */
package pl.dorlelor.square.ui.widget.map

import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.DashboardState
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.feature.geolocation.LocationRegion
import pl.dorlelor.square.app.widget.Placeholder

sealed interface PoiState {

    /**
     * The region and coordinates may be null; the two flows carry commands into the map, while the
     * three lambdas report single taps, multi-point detail requests and zoom changes.
     */
    data class Poi(
        val initialRegion: LocationRegion?,
        val coordinates: LocationCoordinates?,
        val pois: List<DashboardState.MarkerState>,
        val moveCameraToCurrentLocation: Flow<LocationRegion?>,
        val clearPoiSelection: Flow<Unit>,
        val handleInteraction: (Placeholder) -> Unit,
        val onPointDetailsClick: (List<Placeholder>) -> Unit,
        val handleCameraZoom: (Float, LocationCoordinates) -> Unit
    ) : PoiState
}
