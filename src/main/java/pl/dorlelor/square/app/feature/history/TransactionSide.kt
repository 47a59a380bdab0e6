/*
 * Marks whether a transaction credits or debits the account, and is decoded from strings by a
 * lenient serializer.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = TransactionSide.LenientSerializer::class)
enum class TransactionSide {
    CREDIT,
    DEBIT,
    UNKNOWN;

    /**
     * UNKNOWN is passed to the serializer next to the full constant list as its fallback value.
     */
    object LenientSerializer : StringEnumSerializer<TransactionSide>(values(), UNKNOWN)
}
