/*
 * Adds suspend-style vehicle creation from an add request, and fetching the available vehicle
 * types, to the base highway repository calls.
 */
package pl.dorlelor.square.app.feature.highways.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleAddRequest;

public interface HighwaysVehicleRepository extends HighwaysRepository {

    Object fetchVehicleTypes(Continuation continuation);

    Object createVehicle(HighwaysVehicleAddRequest highwaysVehicleAddRequest, Continuation continuation);
}
