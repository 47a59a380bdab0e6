/*
 * Lists the states a transaction can report, from SUBMITTED and PENDING through DONE, CANCELLED,
 * REJECTED or BLOCKADE.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = TransactionStatus.LenientSerializer::class)
enum class TransactionStatus {
    SUBMITTED,
    CANCELLED,
    PENDING,
    DONE,
    REJECTED,
    BLOCKADE,
    UNKNOWN,
    ;
    /**
     * As in the other history enums, UNKNOWN is handed to the serializer alongside every constant.
     */
    object LenientSerializer : StringEnumSerializer<TransactionStatus>(values(), UNKNOWN)
}
