/*
 * Enumerates interval kinds and serializes them as strings through a string-enum serializer built
 * from all constants plus UNKNOWN.
 */
package pl.dorlelor.square.app.feature.payments.standingorders

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(IntervalType.IntervalTypeSerializer::class)
enum class IntervalType : IdentifiablePlaceholder {
    DAY, DECADE, HALF_YEAR, INFINITE, MONTH, QUARTER, YEAR, UNKNOWN;

    /**
     * The id is the constant's name, so HALF_YEAR gives "HALF_YEAR".
     */
    override val id get() = name

    object IntervalTypeSerializer : StringEnumSerializer<IntervalType>(values(), UNKNOWN)
}
