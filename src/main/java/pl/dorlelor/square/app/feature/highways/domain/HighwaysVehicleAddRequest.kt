/*
 * Serializable body for adding a vehicle, mapping camelCase properties to snake_case JSON keys.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Plate number, country code and category id are required, while manufacturer and model may be
 * null.
 */
@Serializable
data class HighwaysVehicleAddRequest(
    @SerialName("plate_number")
    val plateNumber: String,
    @SerialName("registration_country_code")
    val registrationCountryCode: String,
    @SerialName("category_id")
    val categoryId: String,
    @SerialName("manufacturer")
    val manufacturer: String?,
    @SerialName("model")
    val model: String?,
)
