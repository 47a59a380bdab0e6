/*
 * Pairs centre coordinates with a span in meters along each axis, 30,000 by default.
 */
package pl.dorlelor.square.app.feature.geolocation

data class LocationRegion(
        val coordinates: LocationCoordinates,
        val latitudinalMeters: Int = 30_000,
        val longitudinalMeters: Int = 30_000,
) {
    companion object
}
