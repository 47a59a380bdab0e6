package pl.dorlelor.square.app.feature.highways.repository

import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleEditRequest
import pl.dorlelor.square.app.common.domain.ConfirmationResult

interface HighwaysVehicleEditRepository : HighwaysRepository {

    /**
     * The vehicle id is passed separately from the edit request.
     */
    suspend fun updateVehicle(vehicleId: String, highwaysVehicleEditRequest: HighwaysVehicleEditRequest): ConfirmationResult
}
