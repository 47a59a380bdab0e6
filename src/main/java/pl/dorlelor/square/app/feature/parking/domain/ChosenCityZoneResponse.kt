/*
 * Pairs a city and a parking zone for serialization; either may be null.
 */
package pl.dorlelor.square.app.feature.parking.domain

import kotlinx.serialization.Serializable

@Serializable
data class ChosenCityZoneResponse(
    val city: CityResponse?,
    val zone: ParkingGroup.Zone?,
)
