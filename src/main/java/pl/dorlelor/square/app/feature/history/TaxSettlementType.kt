/*
 * Lists tax settlement periods. Each is identified by its constant name, and each is serialized
 * through a string enum serializer that is built from all constants and given UNKNOWN.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = TaxSettlementType.TaxSettlementTypeSerializer::class)
enum class TaxSettlementType: IdentifiablePlaceholder {
    DAY, MONTH, HALF_YEAR, YEAR, QUARTER, DECADE, UNKNOWN;

    override val id: String get() = name

    object TaxSettlementTypeSerializer : StringEnumSerializer<TaxSettlementType>(values(), UNKNOWN)

    companion object {
        /**
         * The display order differs from the declaration order: DAY comes last and UNKNOWN is left
         * out. A new list is built on each access.
         */
        val displayTypes get() = listOf(MONTH, HALF_YEAR, YEAR, QUARTER, DECADE, DAY)
    }
}
