/*
 * Describes a parking session summary as decoded from JSON: whether it is running, its times,
 * vehicle, city, zone, prices, identifiers and any action the client must take. Every constructor
 * property except isInProgress defaults to null, so absent keys still decode. The Instant fields
 * are @Contextual, so the Json instance's serializers module must supply an Instant serializer.
 */
package pl.dorlelor.square.app.feature.parking.domain

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * Equality, hashing and copy cover only the constructor properties, so the body property id is
 * left out of them.
 */
@Serializable
data class ParkingParkingSummaryResponse(
    @SerialName("is_in_progress")
    val isInProgress: Boolean,

    @SerialName("start_time")
    @Contextual
    val startTime: Instant? = null,

    @SerialName("stop_time")
    @Contextual
    val stopTime: Instant? = null,

    @SerialName("transaction_type")
    val transactionType: ParkingType? = null,

    val vehicle: VehicleResponse? = null,

    val city: CityResponse? = null,

    val zone: ParkingGroup.Zone? = null,

    @SerialName("current_price")
    val currentPrice: Money? = null,

    @SerialName("estimated_stop_time")
    @Contextual
    val estimatedStopTime: Instant? = null,

    val price: Money? = null,

    @SerialName("final_price")
    val finalPrice: Money? = null,

    val account: ProductItem? = null,

    @SerialName("can_extend")
    val canExtend: Boolean? = null,

    @SerialName("first_tick_price")
    val firstTickPrice: Money? = null,

    @SerialName("id_vas_parkings")
    val idVasParkings: String? = null,

    @SerialName("id_external")
    val idExternal: String? = null,

    val timestamp: Long? = null,

    @SerialName("required_action")
    val requiredAction: RequiredAction? = null,

    @SerialName("end_time")
    @Contextual
    val endTime: Instant? = null
) : SerializableLabel {
    // Falls back to idVasParkings when the payload has no "id".
    @SerialName("id")
    override val id: String = idVasParkings ?: ""

    /**
     * The label name is the id itself, for example "P1" when idVasParkings is "P1" and no "id" key
     * arrives.
     */
    override val accountName: String get() = id

    /**
     * Decoded by a custom string-based enum serializer that is given every constant.
     */
    @Serializable(with = RequiredAction.RequiredActionSerializer::class)
    enum class RequiredAction {
        SHOW_FRAUD_BLOCKADE,
        SHOW_AML_LEVEL3_BLOCKADE,
        SHOW_CANAL_DISABLED;

        object RequiredActionSerializer : StringEnumSerializer<RequiredAction>(values(), null)
    }
}
