/*
 * Suspend-style deletion of a vehicle identified by its id.
 */
package pl.dorlelor.square.app.feature.highways.repository;

import kotlin.coroutines.Continuation;

public interface HighwaysVehicleDeleteRepository {

    Object deleteVehicle(String vehicleId, Continuation continuation);
}
