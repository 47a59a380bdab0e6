/*
 * Reads the parking settings, which reach the continuation as a VehicleListResponse.
 */
package pl.dorlelor.square.app.feature.parking.repository;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.parking.domain.VehicleListResponse;

public interface ParkingSettingsSource {
    Object getSettings(Continuation<? super VehicleListResponse> completionHandler);
}
