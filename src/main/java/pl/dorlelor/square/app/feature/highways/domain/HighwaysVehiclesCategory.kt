/*
 * Decodes one vehicle category record, with vehicleType read from the serialized key vehicle_type
 * and other keys matching property names.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HighwaysVehiclesCategory(
    val id: String,
    val name: String,
    val description: String,
    val active: Boolean,
    @SerialName("vehicle_type")
    val vehicleType: String
)
