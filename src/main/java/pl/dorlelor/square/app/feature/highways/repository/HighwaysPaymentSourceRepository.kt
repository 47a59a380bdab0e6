package pl.dorlelor.square.app.feature.highways.repository

import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleSetPaymentSourceRequest
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.highways.domain.VehiclesBrowseResult

/**
 * Payment sources are fetched without a vehicle, but each one is set for a specific vehicle id.
 */
interface HighwaysPaymentSourceRepository {

    suspend fun fetchPaymentSources(): VehiclesBrowseResult

    suspend fun setPaymentSource(vehicleId: String, highwaysVehicleSetPaymentSourceRequest: HighwaysVehicleSetPaymentSourceRequest): ConfirmationResult
}
