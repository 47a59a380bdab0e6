/*
 * Draws a Google map of points of interest and keeps its camera in step with the user's location.
 * poiMap creates one saveable CameraPositionState and passes it to every helper. Effects move the
 * camera to the initial region, to each non-null region emitted by a flow, and to each new set of
 * user coordinates. Inside the map it draws clustered POIs and a themed location marker. A region
 * is turned into square bounds around its center before the camera moves, and dark theme loads a
 * map style from a raw resource.
 */
package pl.dorlelor.square.ui.widget.map

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.SphericalUtil
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberMarkerState
import kotlin.math.max
import kotlin.math.sqrt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.feature.geolocation.LocationRegion
import pl.dorlelor.square.ui.ElevationTokens
import pl.dorlelor.square.ui.localDarkTheme
import pl.dorlelor.square.ui.localThemeMode
import pl.dorlelor.square.ui.map.MapStringIds
import pl.dorlelor.square.ui.widget.map.clustering.ClusteredPois

class MapWidget() : MapOverlay {
    @Composable
    private fun centerOnLocationOnDemand(
        moveCameraToCurrentLocation: Flow<LocationRegion?>,
        cameraPositionState: CameraPositionState,
    ) {
        // Keyed on the flow instance, so passing a different flow cancels the old collection and
        // starts a new one. launchIn(this) ties the collection to the effect's lifetime, and null
        // regions are ignored.
        LaunchedEffect(moveCameraToCurrentLocation) {
            moveCameraToCurrentLocation.onEach { region ->
                if (region != null) {
                    moveCameraToRegion(region, cameraPositionState = cameraPositionState)
                }
            }.launchIn(this)
        }
    }

    @Composable
    private fun locationMarker(coordinates: LocationCoordinates?) {
        if (coordinates != null) {
            val markerState = rememberMarkerState()
            // Set on every recomposition so the remembered marker follows new coordinates instead
            // of being recreated.
            markerState.position = coordinates.toLatLng()
            val theme = localThemeMode.current
            // The bitmap descriptor is rebuilt only when the theme mode changes, not on every
            // coordinate update.
            val icon = remember(theme) {
                ElevationTokens
                    .MapIcons
                    .get()
                    .getIcon(theme = theme)
                    .let(BitmapDescriptorFactory::fromBitmap)
            }
            // The anchor is horizontally centered and 82.5% down the icon, so that point of the
            // bitmap sits on the location.
            Marker(
                state = markerState,
                anchor = Offset(0.5f, 0.825f),
                icon = icon
            )
        }
    }

    @Composable
    private fun poiMap(mapVariant: PoiState.Poi) {
        // The Saver lets the camera position survive configuration changes, so the map reopens
        // where the user left it.
        val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
            CameraPositionState()
        }
        val context = LocalContext.current
        val isDarkTheme = localDarkTheme.current

        selectInitialRegion(
            initialRegion = mapVariant.initialRegion,
            cameraPositionState = cameraPositionState,
        )
        centerOnLocationOnDemand(
            moveCameraToCurrentLocation = mapVariant.moveCameraToCurrentLocation,
            cameraPositionState = cameraPositionState,
        )

        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Keyed on the dark flag and context, so the style resource is reloaded only when one
            // of them changes.
            val properties = remember(isDarkTheme, context) {
                if (isDarkTheme) {
                    MapProperties().copy(
                        mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
                            context,
                            MapStringIds.stringRes,
                        ),
                    )
                } else {
                    MapProperties()
                }
            }
            GoogleMap(
                modifier = Modifier.matchParentSize(),
                cameraPositionState = cameraPositionState,
                properties = properties,
            ) {
                ClusteredPois(
                    pois = mapVariant.pois,
                    cameraPosition = cameraPositionState,
                    clearPoiSelection = mapVariant.clearPoiSelection,
                    onClick = mapVariant.handleInteraction,
                    onClickMultiple = mapVariant.onPointDetailsClick,
                )
                // Called inside the map content, next to the marker, so both react to the same
                // coordinates value.
                trackCoordinatesChanges(mapVariant.coordinates, cameraPositionState)
                locationMarker(mapVariant.coordinates)
            }
        }
    }

    @Composable
    private fun selectInitialRegion(
        initialRegion: LocationRegion?,
        cameraPositionState: CameraPositionState,
    ) {
        // Keyed on the region value, so recomposing with an equal region does not move the camera
        // again.
        LaunchedEffect(initialRegion) {
            if (initialRegion != null) {
                moveCameraToRegion(initialRegion, cameraPositionState)
            }
        }
    }

    @Composable
    private fun trackCoordinatesChanges(
        coordinates: LocationCoordinates?,
        cameraPositionState: CameraPositionState,
    ) {
        LaunchedEffect(coordinates) {
            if (coordinates != null) {
                // newLatLng only pans to the point and keeps the current zoom level.
                cameraPositionState.move(
                    CameraUpdateFactory.newLatLng(
                        coordinates.toLatLng(),
                    )
                )
            }
        }
    }

    private fun moveCamera(
        bounds: LatLngBounds,
        cameraPositionState: CameraPositionState,
    ) {
        // A padding of 0 lets the bounds reach the map's edges.
        cameraPositionState.move(
            CameraUpdateFactory.newLatLngBounds(bounds, 0),
        )
    }

    private fun moveCameraToRegion(
        region: LocationRegion,
        cameraPositionState: CameraPositionState,
    ) {
        val center = region.coordinates.toLatLng()
        // Uses the larger span to build a square. For example, 1000 m by 600 m gives max 1000, so
        // halfDiagonal is about 1.414 × 1000 / 2 ≈ 707 m. Corners placed 707 m away at 45° and
        // 225° span a 1000 m square that covers both spans.
        val halfDiagonal = sqrt(2.0) * max(region.latitudinalMeters, region.longitudinalMeters) / 2
        // 45 and 225 degrees are angle to corner of a square
        val northEast = SphericalUtil.computeOffset(center, halfDiagonal, 45.0)
        val southWest = SphericalUtil.computeOffset(center, halfDiagonal, 225.0)

        val bounds = LatLngBounds(southWest, northEast)

        moveCamera(bounds, cameraPositionState)
    }

    @Composable
    override fun render(mapVariant: PoiState) {
        // Each PoiState case is routed to its own renderer; the Poi case draws the full map.
        when (mapVariant) {
            is PoiState.Poi -> poiMap(mapVariant)
        }
    }
}
