/*
 * Holds the options for filtering parking history as a JSON-mapped object: an amount range from
 * two snake_case keys, plus the cities and license plates.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.parking.domain.CityResponse

@Serializable
data class ParkingHistoryFiltersResponse(
    @SerialName("amount_minimum") val minAmount: Money,
    @SerialName("amount_maximum") val maxAmount: Money,
    val cities: List<CityResponse>,
    @SerialName("license_plates") val licensePlates: List<StringValue>
)
