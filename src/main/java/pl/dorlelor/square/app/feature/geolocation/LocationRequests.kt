package pl.dorlelor.square.app.feature.geolocation

/**
 * The places a location search found, in the order the search provider gave them.
 */
data class LocationRequests(val locations: List<GeolocationRequest>) {

    /**
     * One found place: its title and subtitle, and the provider's own data for fetching its
     * coordinates later.
     */
    data class GeolocationRequest(
        val title: String,
        val subtitle: String,
        val data: Any,
    )
}
