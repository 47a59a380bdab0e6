/*
 * Location state is either idle or fetched, and a fetched state may still hold no coordinates.
 */
package pl.dorlelor.square.app.feature.geolocation

sealed class LocationState {
    object Idle : LocationState()

    data class Fetched(
        val location: LocationCoordinates?,
    ) : LocationState()
}
