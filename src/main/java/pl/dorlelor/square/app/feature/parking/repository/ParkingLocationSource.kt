package pl.dorlelor.square.app.feature.parking.repository

import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates

/**
 * Zones near the given coordinates; the result resumes through the passed Continuation.
 */
interface ParkingLocationSource {
    suspend fun getNearbyZones(coordinate: LocationCoordinates?): Any
}
