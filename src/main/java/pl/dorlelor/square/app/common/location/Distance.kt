/*
 * Computes the great-circle distance between two coordinates with the haversine formula on a
 * sphere of radius 6371 km.
 */
package pl.dorlelor.square.app.common.location

import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sin
import kotlin.math.sqrt
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates

/** Haversine distance to [coordinates] in metres, rounded to a whole number. */
fun LocationCoordinates.distanceMeters(coordinates: LocationCoordinates): Float {
    // Each coordinate goes through Float before conversion to radians; each pair holds latitude
    // first and longitude second.
    val firstCoordinatesRadians = Pair(toRadians(latitude.toFloat()), toRadians(longitude.toFloat()))
    val secondCoordinatesRadians = Pair(
        toRadians(coordinates.latitude.toFloat()),
        toRadians(coordinates.longitude.toFloat())
    )

    val a = sin((secondCoordinatesRadians.first - firstCoordinatesRadians.first) / 2).pow(2) +
            cos(firstCoordinatesRadians.first) * cos(secondCoordinatesRadians.first) *
            sin((secondCoordinatesRadians.second - firstCoordinatesRadians.second) / 2).pow(2)

    val c = 2 * asin(sqrt(a))

    // Kilometres become metres and are then rounded: points one degree of latitude apart give c ≈
    // 0.017453, so 6371 × 0.017453 × 1000 ≈ 111195 m.
    return (round(6371 * c * 1000)).toFloat()
}

private fun toRadians(v: Float): Double {
    return v / (180 / PI)
}
