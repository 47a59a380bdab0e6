/*
 * Lists the channel types, serialized as strings by a StringEnumSerializer built from all enum
 * constants.
 */
package pl.dorlelor.square.app.feature.settings.domain.security

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = ChannelType.ChannelTypeSerializer::class)
enum class ChannelType {
    BI, BM, BT;

    internal object ChannelTypeSerializer : StringEnumSerializer<ChannelType>(values())
}
