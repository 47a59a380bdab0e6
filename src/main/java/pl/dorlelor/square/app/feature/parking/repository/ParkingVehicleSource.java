/*
 * Adds vehicle deletion, creation and editing to the settings read; adding and editing share
 * ParkingAddVehicleRequest, and editing also names the target vehicle by id.
 */
package pl.dorlelor.square.app.feature.parking.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.parking.domain.ParkingAddVehicleRequest;

public interface ParkingVehicleSource extends ParkingSettingsSource {
    Object deleteVehicle(String id, Continuation completionHandler);

    Object addVehicle(ParkingAddVehicleRequest request, Continuation completionHandler);

    Object updateVehicleDetails(String id, ParkingAddVehicleRequest request, Continuation completion);
}
