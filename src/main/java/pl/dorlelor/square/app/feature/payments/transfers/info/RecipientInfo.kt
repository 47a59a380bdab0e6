/*
 * Defines a serializable abstract recipient with a Type enum that is decoded from strings and can
 * test whether it is OWN or a social-insurance kind.
 */
package pl.dorlelor.square.app.feature.payments.transfers.info

import kotlinx.serialization.Serializable

import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.Optional
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
abstract class RecipientInfo {
    abstract val optional: Optional<Bank>
    abstract val type: Type

    @Serializable(Type.TypeSerializer::class)
    enum class Type {
        TAX,
        ZUS,
        KRUS,
        OLD_ZUS,
        INNER,
        CREDIT,
        CREDIT_CARD,
        INVALID,
        INVALID_CURRENCY,
        OWN,
        INNER_CURRENCY,
        FOREIGN,
        /**
         * UNKNOWN is the fallback value handed to TypeSerializer, so it must stay in the enum.
         */
        UNKNOWN;

        fun isOwn(): Boolean {
            return this == OWN
        }

        /**
         * True only for ZUS and KRUS; OLD_ZUS is not in the list, so it returns false.
         */
        fun isSocialInsurance(): Boolean {
            return listOf(
                ZUS,
                KRUS
            ).contains(this)
        }

        // Unrecognised values decode as UNKNOWN
        object TypeSerializer : StringEnumSerializer<Type>(values(), UNKNOWN)
    }
}
