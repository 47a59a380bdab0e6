/*
 * Holds one chart item read and written by kotlinx.serialization: a Money amount plus a type that
 * tells invoice entries from fixed ones, each as predicted, issued or paid. The type travels as a
 * plain string through StringEnumSerializer.
 */
package pl.dorlelor.square.app.feature.veloKomfort.details

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

@Serializable
data class VeloKomfortChartItemResponse(
    val amount: Money,
    val type: ChartItemType,
) {
    @Serializable(with = ChartItemType.ChartItemTypeSerializer::class)
    enum class ChartItemType(private val value: String) : TextSerializable {
        INVOICE_PREDICTED("INVOICE_PREDICTED"),
        INVOICE_ISSUED("INVOICE_ISSUED"),
        INVOICE_PAID("INVOICE_PAID"),
        FIXED_PREDICTED("FIXED_PREDICTED"),
        FIXED_ISSUED("FIXED_ISSUED"),
        FIXED_PAID("FIXED_PAID"),
        UNKNOWN("UNKNOWN");

        // Values not listed above are decoded as UNKNOWN.
        object ChartItemTypeSerializer : StringEnumSerializer<ChartItemType>(values(), UNKNOWN)

        /**
         * Gives the string written for each constant; every listed string equals its constant's
         * name, so an encoded value decodes back to the same constant.
         */
        override fun serialize(): String = value
    }
}
