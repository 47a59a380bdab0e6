/*
 * Looks up the zones near the given LocationCoordinates, and the result arrives through the passed
 * continuation.
 */
package pl.dorlelor.square.app.feature.parking.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates;

public interface ParkingLocationSource {
    Object getNearbyZones(LocationCoordinates currentLocation, Continuation completion);
}
