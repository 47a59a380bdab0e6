/*
 * Describes the result of a user lock check: the kind of lock, the instant it lasts until, and an
 * optional validity period in seconds. The lock kind is read through a string-based enum
 * serializer, so values the enum does not list still decode.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class CheckUserLockResponse(
    @SerialName("lock_type")
    val lockType: LockType,
    @SerialName("date_to")
    @Contextual
    val dateTo: Instant,
    @SerialName("validity_in_seconds")
    val validityInSeconds: Int?
) {
    /**
     * Uses the nested serializer below instead of the default enum serializer.
     */
    @Serializable(with = LockType.LockTypeSerializer::class)
    enum class LockType {
        PURCHASE,
        PIN,
        QR_SCANNER,
        UNKNOWN;

        // Unrecognised values decode as UNKNOWN
        internal object LockTypeSerializer : StringEnumSerializer<LockType>(
            values(),
            UNKNOWN
        )
    }
}
