/*
 * Carries optional coordinates and login for a cities lookup, which toMap turns into a string map.
 */
package pl.dorlelor.square.app.feature.tickets

import pl.dorlelor.square.app.common.domain.putIfNotNull

data class CitiesQuery(
    val latitude: String? = null,
    val longitude: String? = null,
    val login: String? = null,
) {
    /**
     * Each key goes in through putIfNotNull, paired with its nullable field.
     */
    fun toMap(): Map<String, String> {
        return buildMap<String, String> {
            putIfNotNull("login", login)
            putIfNotNull("latitude", latitude)
            putIfNotNull("longitude", longitude)
        }
    }
}
