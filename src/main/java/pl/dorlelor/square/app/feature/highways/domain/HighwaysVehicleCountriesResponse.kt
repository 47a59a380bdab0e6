/*
 * Serializable wrapper whose single countries field holds the country entries.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.Serializable

@Serializable
data class HighwaysVehicleCountriesResponse(
    val countries: List<HighwaysVehicleCountriesItem>
)
