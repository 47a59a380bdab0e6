package pl.dorlelor.square.app.feature.settings.security.channel.interaction

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType

/**
 * These are ActionItems, so instances serve as the `id` of TextActions and come back here when
 * tapped.
 */
sealed class ChannelInteraction : ActionItem {
    object Dismissed : ChannelInteraction()
    class StatusChanged(val channelType: ChannelType, val channelStatus: ChannelStatus) : ChannelInteraction()
    class DeviceToggled(val deviceId: String, val enabled: Boolean, val displayName: String, val primary: Boolean) : ChannelInteraction()
    /**
     * Sent by the confirm button of the device dialog. It carries DeviceToggled's fields except
     * `primary`.
     */
    class DeviceSelected(val deviceId: String, val enabled: Boolean, val displayName: String) : ChannelInteraction()
}
