package pl.dorlelor.square.app.feature.highways.repository

import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleAddRequest
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCountriesResponse

/**
 * Adds vehicle types and vehicle creation on top of the base highways repository.
 */
interface HighwaysVehicleRepository : HighwaysRepository {

    suspend fun fetchVehicleTypes(): HighwaysVehicleCountriesResponse

    suspend fun createVehicle(highwaysVehicleAddRequest: HighwaysVehicleAddRequest): ConfirmationResult
}
