/*
 * Enumerates limit kinds, which are serialized as strings through a custom serializer.
 */
package pl.dorlelor.square.app.feature.settings.domain.limit

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = SingleLimitType.SingleLimitTypeSerializer::class)
enum class SingleLimitType {

    DAY,
    SINGLE,
    MONTH,
    DAY_PAYOUT;

    /**
     * Hands all four constants to the string-based serializer.
     */
    object SingleLimitTypeSerializer : StringEnumSerializer<SingleLimitType>(values(), null)

}
