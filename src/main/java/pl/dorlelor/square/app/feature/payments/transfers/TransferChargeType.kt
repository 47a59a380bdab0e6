/*
 * Defines the charge type of a transfer, serialized as a string, with each constant's name as its
 * id.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = TransferChargeType.TransferChargeTypeSerializer::class)
enum class TransferChargeType : IdentifiablePlaceholder {
    /**
     * The serializer below refers to UNKNOWN by name, so this constant must not be removed or
     * renamed.
     */
    OUR, BEN, SHA, UNKNOWN;

    override val id: String get() {
        return name
    }

    // Values not known to this enum fall back to UNKNOWN
    object TransferChargeTypeSerializer : StringEnumSerializer<TransferChargeType>(
        values(), UNKNOWN
    )
}
