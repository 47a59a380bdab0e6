/*
 * Adds a suspend-style vehicle update, taking the vehicle id and an edit request, on top of the
 * base highway repository calls.
 */
package pl.dorlelor.square.app.feature.highways.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleEditRequest;

public interface HighwaysVehicleEditRepository extends HighwaysRepository {

    Object updateVehicle(String vehicleId, HighwaysVehicleEditRequest highwaysVehicleEditRequest, Continuation continuation);
}
