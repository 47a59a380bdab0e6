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

    companion object {
        /**
         * A device row's remove action under the names the device row mapper passes: removing the current device
         * ends with the logout event (enabled), and a device with mobile authorization gets the primary device's
         * dialog note (primary).
         */
        @Suppress("FunctionName")
        fun DeviceToggled(deviceId: String, isCurrentDevice: Boolean, deviceLabel: String, hasMfa: Boolean) =
            DeviceToggled(deviceId = deviceId, enabled = isCurrentDevice, displayName = deviceLabel, primary = hasMfa)
    }
}
