/*
 * Decodes the vehicle browse payload, where the JSON key "my" fills the active list and "other"
 * fills the rest.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VehiclesBrowseResponse(
    @SerialName("my") val activeVehicles: List<VehicleBrowseResponseItem>,
    @SerialName("other") val otherVehicles: List<VehicleBrowseResponseItem>,
)
