/*
 * Holds the list of manufacturer names decoded from a serialized response.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.Serializable

@Serializable
data class HighwaysVehicleManufacturersResponse(
    val manufacturers: List<String>
)
