package pl.dorlelor.square.app.feature.parking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ParkingCitiesResponse(
    @SerialName("cities") private val cities: List<CityResponse>? = null,
    @SerialName("last_chosen_city_zone") val lastChosenCityAndZone: ChosenCityZoneResponse? = null,
) {
    /**
     * First geolocated city, or null when cities is null or none is flagged.
     */
    @Transient
    val chosenCity = cities?.firstOrNull { it.isGeolocated == true }

    /**
     * The sort is stable, so each group keeps its original relative order.
     */
    @Transient
    val sortedCities: List<CityResponse>? = cities?.sortedWith(ChosenCityFirstComparator())

    /** lastChosenCityAndZone under the name the city picker mapper reads it by. */
    val lastChosenCityZone: ChosenCityZoneResponse? get() = lastChosenCityAndZone

    /** The geolocated city ([chosenCity]), under the name the start-and-stop screen reads it by. */
    val nearestCity: CityResponse? get() = chosenCity

    class ChosenCityFirstComparator : Comparator<CityResponse> {
        // Cities flagged as geolocated come first; null counts as false.
        override fun compare(a: CityResponse, b: CityResponse): Int =
            compareValues(b.isGeolocated == true, a.isGeolocated == true)
    }
}
