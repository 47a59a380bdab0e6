/*
 * Describes a merchant. Name, city and country code all default to null, so any of them may be
 * absent from the JSON.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Merchant(
    val name: String? = null,
    val city: String? = null,
    @SerialName("country_code") val countryCode: String? = null,
)
