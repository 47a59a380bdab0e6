/*
 * Combines the payment-source, vehicle, vehicle-edit, vehicle-delete and paginated repositories,
 * inheriting the base highway calls through both vehicle interfaces, and adds fetching everything,
 * a summary and a product, plus activation. Each method is a Kotlin suspend call taking a
 * Continuation.
 */
package pl.dorlelor.square.app.feature.highways.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.domain.BaseProduct;
import pl.dorlelor.square.app.feature.highways.domain.HighwaysActivateRequest;

public interface HighwaysFullRepository extends HighwaysPaymentSourceRepository, HighwaysVehicleRepository, HighwaysVehicleEditRepository, HighwaysVehicleDeleteRepository, HighwaysPaginatedRepository {

    Object fetchAll(Continuation continuation);

    Object fetchSummary(Continuation continuation);

    Object fetchProduct(BaseProduct baseProduct, Continuation continuation);

    Object activate(HighwaysActivateRequest highwaysActivateRequest, Continuation continuation);
}
