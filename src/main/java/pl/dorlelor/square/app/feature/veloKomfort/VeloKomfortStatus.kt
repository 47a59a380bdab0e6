/*
 * Lists the four states a VeloKomfort product can be in, serialized through the nested serializer
 * object.
 */
package pl.dorlelor.square.app.feature.veloKomfort

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = VeloKomfortStatus.VeloKomfortStatusSerializer::class)
enum class VeloKomfortStatus {
    ACTIVE,
    INACTIVE,
    PENDING,
    TERMINATION,
    ;

    /**
     * Built from values(), so any constant added to the enum reaches the serializer too.
     */
    object VeloKomfortStatusSerializer : StringEnumSerializer<VeloKomfortStatus>(values(), null)
}
