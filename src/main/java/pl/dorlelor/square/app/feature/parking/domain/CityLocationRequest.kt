/*
 * Turns a required city id and optional login and coordinates into a string map of request
 * parameters, passing each value through putIfNotNull under its snake_case key.
 */
package pl.dorlelor.square.app.feature.parking.domain

import pl.dorlelor.square.app.common.domain.putIfNotNull

class CityLocationRequest(
    private val idCity: String,
    private val login: String? = null,
    private val latitude: String? = null,
    private val longitude: String? = null
) {
    fun toMap(): Map<String, String?> {
        return buildMap {
            putIfNotNull("login", login)
            putIfNotNull("id_city", idCity)
            putIfNotNull("latitude", latitude)
            putIfNotNull("longitude", longitude)
        }
    }
}
