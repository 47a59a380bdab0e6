package pl.dorlelor.square.app.feature.parking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Required with no default, so decoding fails if vehicles is absent.
 */
@Serializable
data class VehicleListResponse(
    @SerialName("vehicles")
    val vehicleList: List<VehicleResponse>,
)
{
    /** vehicleList under the name the vehicle picker and the start-and-stop screen read it by. */
    val vehicles: List<VehicleResponse> get() = vehicleList
}
