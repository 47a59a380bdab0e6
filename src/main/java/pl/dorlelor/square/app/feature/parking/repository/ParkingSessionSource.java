/*
 * Covers the parking session flow: listing vehicles and zones, looking up a vehicle or a parking,
 * and starting, creating, extending and stopping a session. Each method follows the Kotlin
 * coroutine convention of taking a Continuation and returning Object, so the result type is stated
 * only where the continuation is generic.
 */
package pl.dorlelor.square.app.feature.parking.repository;

import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates;
import pl.dorlelor.square.app.feature.parking.domain.CalculateParkingResponse;
import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse;
import pl.dorlelor.square.app.feature.parking.domain.ParkingLimitType;
import pl.dorlelor.square.app.feature.parking.domain.ParkingZonesResponse;

public interface ParkingSessionSource {
    Object getVehicles(Continuation completionHandler);

    Object getZones(Continuation completionHandler);

    /**
     * The session running now (v004/Parking/checkCurrentParking), as the parking details read it when opened without one.
     */
    Object checkCurrentParking(Continuation<? super CheckCurrentParkingResponse> completion);

    Object getVehicleById(String registration, Continuation completionHandler);

    /**
     * Looks a parking up by its numeric id; the Duration overload below shares the name, so
     * callers select one by argument type.
     */
    Object getParkingById(long id, Continuation completion);

    /**
     * The form the start-and-stop details call it in: the chosen parking time in the request instead of an id.
     */
    Object getParkingById(Duration duration, Continuation completion);

    /**
     * The completion receives a ParkingZonesResponse rather than a session.
     */
    Object startParking(String registration, LocationCoordinates location, Continuation<? super ParkingZonesResponse> completion);

    Object createParkingSession(
            String vehicleId,
            Duration duration,
            String zoneId,
            ParkingLimitType limit,
            boolean isSms,
            Continuation<? super CalculateParkingResponse> completionHandler
    );

    /**
     * Arguments run session, vehicle, zone, duration, limit, unlike createParkingSession which
     * puts the duration second; the three String ids can be swapped without any compile error.
     */
    Object extendParking(
            String sessionId,
            String vehicleId,
            String zoneId,
            Duration duration,
            ParkingLimitType limit,
            Continuation completionHandler
    );

    Object stopParking(String sessionId, Continuation completionHandler);
}
