package pl.dorlelor.square.app.feature.highways.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult

/**
 * This does not extend HighwaysRepository, so it carries only deleteVehicle.
 */
interface HighwaysVehicleDeleteRepository {

    suspend fun deleteVehicle(vehicleId: String): ConfirmationResult
}
