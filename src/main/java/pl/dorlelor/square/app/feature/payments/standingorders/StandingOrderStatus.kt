/*
 * Enumerates standing-order statuses, read and written as strings through a string-enum serializer
 * given all constants plus UNKNOWN.
 */
package pl.dorlelor.square.app.feature.payments.standingorders

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(StandingOrderStatus.StandingOrderStatusSerializer::class)
enum class StandingOrderStatus {
    SUBMITTED, SUSPENDED, DONE, REJECTED, UNKNOWN;

    object StandingOrderStatusSerializer : StringEnumSerializer<StandingOrderStatus>(values(), UNKNOWN)
}
