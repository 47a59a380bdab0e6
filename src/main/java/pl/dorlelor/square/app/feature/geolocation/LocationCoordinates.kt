/*
 * Serializable pair of latitude and longitude, both kept as strings, with a preset default value.
 */
package pl.dorlelor.square.app.feature.geolocation

import kotlinx.serialization.Serializable

@Serializable
data class LocationCoordinates(
    val latitude: String,
    val longitude: String,
) {
    companion object {
        val DEFAULT = LocationCoordinates(latitude = "52.237049", longitude = "21.017532")
    }
}
