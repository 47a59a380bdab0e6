package pl.dorlelor.square.app.feature.highways.repository

import pl.dorlelor.square.app.feature.highways.domain.GetOperatorsBrowseQuery
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCategoriesResponse
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleManufacturersResponse
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleModelsResponse
import pl.dorlelor.square.app.feature.highways.domain.OperatorsBrowseResponse

/**
 * Every method is a suspend function in Java form. It takes the caller's continuation last and
 * returns either the result or the suspension marker.
 */
interface HighwaysRepository {

    suspend fun fetchActiveHighways(): HighwaysVehicleManufacturersResponse

    suspend fun fetchVehicles(): HighwaysVehicleCategoriesResponse

    suspend fun fetchVehicleById(vehicleId: String): HighwaysVehicleModelsResponse

    suspend fun addVehicle(getOperatorsBrowseQuery: GetOperatorsBrowseQuery): OperatorsBrowseResponse
}
