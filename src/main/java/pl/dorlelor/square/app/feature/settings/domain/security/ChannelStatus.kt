/*
 * Lists the channel states, serialized as strings by a StringEnumSerializer given every constant
 * from values().
 */
package pl.dorlelor.square.app.feature.settings.domain.security

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = ChannelStatus.ChannelStatusSerializer::class)
enum class ChannelStatus {
    ACTIVE, INACTIVE, BLOCKED;

    internal object ChannelStatusSerializer : StringEnumSerializer<ChannelStatus>(values())
}
