/*
 * Groups three transfer enums under Transfer, which has no members of its own. Each enum is
 * serialized as a string by its own StringEnumSerializer, built from all of its values() with null
 * as the second argument, where TransferChargeType passes UNKNOWN instead. Mode and PriorityType
 * expose their names as ids, while Type does not.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

class Transfer {
    @Serializable(with = Mode.ModeSerializer::class)
    enum class Mode : IdentifiablePlaceholder {
        ELIXIR, EXPRESS_ELIXIR, SEPA, SORBNET, SWIFT;

        override val id: String get() {
            return name
        }

        /**
         * Passing values() hands the serializer every Mode constant, so a constant added to Mode
         * is covered without changes here.
         */
        object ModeSerializer : StringEnumSerializer<Mode>(values(), null)
    }

    @Serializable(with = PriorityType.PriorityTypeSerializer::class)
    enum class PriorityType : IdentifiablePlaceholder {
        LOW, NORMAL, HIGH;

        override val id: String get() {
            return name
        }

        object PriorityTypeSerializer : StringEnumSerializer<PriorityType>(values(), null)
    }

    @Serializable(with = Type.TypeSerializer::class)
    enum class Type {
        EMAIL_TRANSFER, FOREIGN_TRANSFER, OWN_TRANSFER, PHONE_TRANSFER,
        PREPAID_TRANSFER, TAX_TRANSFER, TRANSFER,
        VAT_OWN_TRANSFER, VAT_TRANSFER;

        object TypeSerializer : StringEnumSerializer<Type>(values(), null)
    }
}
