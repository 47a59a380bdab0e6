/*
 * Suspend-style access to payment sources: one call lists them, the other sets a vehicle's payment
 * source from its id and a request.
 */
package pl.dorlelor.square.app.feature.highways.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleSetPaymentSourceRequest;

public interface HighwaysPaymentSourceRepository {

    Object fetchPaymentSources(Continuation continuation);

    Object setPaymentSource(String vehicleId, HighwaysVehicleSetPaymentSourceRequest highwaysVehicleSetPaymentSourceRequest, Continuation continuation);
}
