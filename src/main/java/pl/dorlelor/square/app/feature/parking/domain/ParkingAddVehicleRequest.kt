/*
 * Builds the request body for adding a vehicle. The outer object wraps one VehicleInfo, which
 * serializes the plate, name, type and default flag, with snake_case keys wherever @SerialName
 * gives them.
 */
package pl.dorlelor.square.app.feature.parking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParkingAddVehicleRequest(private val vehicleInfo: VehicleInfo) {

  /**
   * All fields are private, so callers set them only through the constructor or the companion
   * invoke.
   */
  @Serializable
  data class VehicleInfo(
    @SerialName("license_plate")
    private val licensePlate: String,
    private val name: String,
    private val type: VehicleResponse.VehicleType,
    @SerialName("is_default")
    private val isDefault: Boolean
  )
  {
    companion object {
      /** The vehicle under the argument name the request builder passes: [default] is the is_default flag. */
      operator fun invoke(licensePlate: String, name: String, type: VehicleResponse.VehicleType, default: Boolean) =
        VehicleInfo(licensePlate = licensePlate, name = name, type = type, isDefault = default)
    }
  }
}
