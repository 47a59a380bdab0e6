/*
 * Serializable list of all cities, plus the city matched by geolocation, which may be null.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Cities(
    @SerialName("city_by_geolocation")
    val cityByGeolocation: PurchasedTickets.City?,
    @SerialName("all_cities")
    val allCities: List<PurchasedTickets.City>
)
