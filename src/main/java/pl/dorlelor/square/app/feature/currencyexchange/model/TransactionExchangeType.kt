/*
 * Lists the kinds of transaction exchange, each usable as an identifiable placeholder keyed by its
 * name.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = TransactionExchangeType.TransactionExchangeTypeSerializer::class)
enum class TransactionExchangeType : IdentifiablePlaceholder {
    TRANSACTION,
    ORDER,
    NOTIFICATION,
    OTHER;

    /**
     * The id is the constant's name, so ORDER gives "ORDER", and renaming a constant changes its
     * id.
     */
    override val id: String get() = name

    // Unknown values are decoded as OTHER
    object TransactionExchangeTypeSerializer : StringEnumSerializer<TransactionExchangeType>(
        values(),
        OTHER
    )

    companion object {
        /**
         * Holds the same constant the serializer falls back to, so change both together.
         */
        val fallbackType = OTHER
    }
}
