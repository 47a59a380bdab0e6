/*
 * Models the decoded reply to a current-parking check: an in-progress flag plus optional session
 * details, with snake_case JSON keys mapped onto Kotlin properties.
 */
package pl.dorlelor.square.app.feature.parking.domain

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

/**
 * A missing parking_details key decodes to null; no check ties it to isInProgress.
 */
@Serializable
data class CheckCurrentParkingResponse(
    @SerialName("is_in_progress") val isInProgress: Boolean,
    @SerialName("parking_details") val details: Details? = null,
) {
    /**
     * Contextual Instant fields need a Json instance whose serializers module supplies an Instant
     * serializer.
     */
    @Serializable
    data class Details(
        @SerialName("can_extend") val canExtend: Boolean,
        @SerialName("start_time") val startTime: @Contextual Instant,
        @SerialName("stop_time") val stopTime: @Contextual Instant,
        @SerialName("transaction_type") val transactionType: ParkingType,
        val vehicle: VehicleResponse,
        val city: CityResponse,
        val zone: ParkingGroup.Zone,
        @SerialName("current_price") val currentPrice: Money,
        @SerialName("price") val blockedAmount: Money,
        @SerialName("id_vas_parkings") val idVasParking: String? = null,
        val duration: Int? = null,
    )
}
