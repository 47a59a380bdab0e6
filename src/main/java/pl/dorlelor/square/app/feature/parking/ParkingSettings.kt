/*
 * Describes a user's parking service state as decoded with kotlinx.serialization, mapping
 * snake_case JSON keys onto the Kotlin properties.
 */
package pl.dorlelor.square.app.feature.parking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse

/**
 * Every constructor property has a default, so absent keys decode to false, null or
 * PermittedOperations.empty. account has no SerialName and is read under its own name. The
 * computed maintenanceInformationEnabled has no backing field, so it is not serialized.
 */
@Serializable
data class ParkingSettings(
  @SerialName("is_service_active")
  val isServiceActive: Boolean = false,
  @SerialName("is_parking_in_progress")
  val isParkingInProgress: Boolean = false,
  @SerialName("default_vehicle")
  val defaultVehicle: VehicleResponse? = null,
  val account: BaseProduct? = null,
 @SerialName("user_disabled_service_parking")
  val userDisabledServiceParking: Boolean = false,
  @SerialName("client_id")
  val clientId: String? = null,
  @SerialName("maintenance_information")
  val maintenanceInformation: String? = null,
  @SerialName("is_maintenance_information_enabled")
  val isMaintenanceInformationEnabled: Boolean = false,
  @SerialName("permitted_operations")
  val permittedOperations: PermittedOperations = PermittedOperations.empty
)
{
  /** isMaintenanceInformationEnabled under the name the start-and-stop screen reads it by. */
  val maintenanceInformationEnabled: Boolean get() = isMaintenanceInformationEnabled
}
