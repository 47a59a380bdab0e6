/*
 * Packs optional login, latitude and longitude into a string map of request parameters, passing
 * each value through putIfNotNull under its own key.
 */
package pl.dorlelor.square.app.feature.parking.domain

import pl.dorlelor.square.app.common.domain.putIfNotNull

class LocationRequest(
    private val login: String? = null,
    private val latitude: String? = null,
    private val longitude: String? = null
) {
    fun toMap(): Map<String, String?> {
        return buildMap {
            putIfNotNull("login", login)
            putIfNotNull("latitude", latitude)
            putIfNotNull("longitude", longitude)
        }
    }
}
