/*
 * Base suspend-style highway repository for active highways and vehicles: list them, fetch one
 * vehicle by id, and add one, with addVehicle taking a GetOperatorsBrowseQuery as its input.
 */
package pl.dorlelor.square.app.feature.highways.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.highways.domain.GetOperatorsBrowseQuery;

public interface HighwaysRepository {

    Object fetchActiveHighways(Continuation continuation);

    Object fetchVehicles(Continuation continuation);

    Object fetchVehicleById(String vehicleId, Continuation continuation);

    Object addVehicle(GetOperatorsBrowseQuery getOperatorsBrowseQuery, Continuation continuation);
}
