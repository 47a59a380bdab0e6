/*
 * Value type pairing a position's coordinates with the distanceSuitableForPois flag; equality
 * compares both.
 */
package pl.dorlelor.square.app.feature.atms.dashboard.presentation

import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates

data class CameraPosition(
    val distanceSuitableForPois: Boolean,
    val position: LocationCoordinates
)
