/*
 * Lists the deposit interval units, each serialized as a string through a shared enum serializer.
 */
package pl.dorlelor.square.app.feature.deposit.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = DepositIntervalType.DepositIntervalTypeSerializer::class)
enum class DepositIntervalType : IdentifiablePlaceholder {
    DAY,
    MONTH,
    HALF_YEAR,
    YEAR,
    QUARTER,
    DECADE,
    INFINITY;

    /**
     * The placeholder id is the constant's own name, so HALF_YEAR gives the id "HALF_YEAR".
     */
    private val label: String = name
    override val id: String get() = label

    object DepositIntervalTypeSerializer : StringEnumSerializer<DepositIntervalType>(values(), null)
}
