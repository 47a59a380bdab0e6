/*
 * Serializable trip entry for a browse list that maps snake_case JSON keys onto properties, while
 * amount keeps its property name as its key.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class HighwaysTripsBrowseItem(
    @SerialName("trip_ref") val tripRef: String,
    @SerialName("entry_date") val entryDate: @Contextual LocalDate,
    @SerialName("operator_name") val operatorName: String,
    @SerialName("plate_number") val plateNumber: String,
    @SerialName("payment_status") val paymentStatus: PaymentStatus,
    val amount: Money,
) {
    /**
     * Routes payment status through the nested serializer object instead of the default enum
     * serializer.
     */
    @Serializable(with = PaymentStatus.PaymentStatusSerializer::class)
    enum class PaymentStatus {
        NONE, IN_PROGRESS, SUCCESS, RETURNED, UNDEFINED;

        // Unknown values fall back to UNDEFINED
        object PaymentStatusSerializer : StringEnumSerializer<PaymentStatus>(values(), UNDEFINED)
    }
}
