/*
 * Carries the result of a parking price calculation as a serializable record: vehicle, city, zone,
 * price and paying account, plus an optional transaction type, end time and duration.
 */
package pl.dorlelor.square.app.feature.parking.domain

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money

/**
 * The three nullable fields default to null when missing from input, and decoding endTime needs a
 * contextual Instant serializer registered with the serializer module.
 */
@Serializable
data class CalculateParkingResponse(
    val vehicle: VehicleResponse,
    val city: CityResponse,
    val zone: ParkingGroup.Zone,
    val price: Money,
    @SerialName("account")
    val sourceAccount: BaseProduct,
    @SerialName("transaction_type")
    val transactionType: ParkingLimitType? = null,
    @SerialName("end_time")
    val endTime: @Contextual Instant? = null,
    val duration: Int? = null,
)
