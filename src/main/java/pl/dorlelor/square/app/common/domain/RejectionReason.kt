/*
 * Lists the outcome reasons an operation can report, including SUCCESS, and decodes them as plain
 * strings.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(RejectionReason.UnknownFallbackSerializer::class)
enum class RejectionReason {
    SUCCESS,
    FAILED,
    REJECTION_EXCEEDED_LIMIT,
    REJECTION_EXPIRY_DATE_EXCEEDED,
    REJECTION_INSUFISIENT_FUNDS,
    REJECTION_MISSING_ACCOUNT,
    UNKNOWN,
    ;

    /**
     * Passes every constant to the shared string enum serializer, with UNKNOWN as the fallback
     * value for unmatched strings.
     */
    object UnknownFallbackSerializer : StringEnumSerializer<RejectionReason>(
        values = values(),
        defaultValue = UNKNOWN,
    )
}
