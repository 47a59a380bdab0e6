/*
 * Lists who bears transfer charges, using the codes OUR, SHA and BEN plus UNKNOWN.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = TransactionTransferCharges.LenientSerializer::class)
enum class TransactionTransferCharges {
    OUR, SHA, BEN, UNKNOWN;

    /**
     * UNKNOWN goes to the serializer with the constants, matching the other history enums.
     */
    object LenientSerializer : StringEnumSerializer<TransactionTransferCharges>(values(), UNKNOWN)
}
