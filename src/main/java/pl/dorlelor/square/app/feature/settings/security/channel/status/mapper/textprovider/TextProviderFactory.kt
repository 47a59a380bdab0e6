/*
 * Picks the text provider for a channel status screen, first by channel type and then by whether
 * the status is ACTIVE.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider

import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus.ACTIVE
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType.BI
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType.BM
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType.BT

internal object TextProviderFactory {

    /**
     * Each selector treats every non-ACTIVE status alike through else, and returns a new provider
     * instance on every call.
     */
    private fun selectHeaderText(status: ChannelStatus): ChannelStatusTextProvider = when (status) {
        ACTIVE -> ActiveChannelTextProvider()
        else -> PendingChannelTextProvider()
    }

    private fun selectBodyText(status: ChannelStatus): ChannelStatusTextProvider = when (status) {
        ACTIVE -> BlockedChannelTextProvider()
        else -> PendingBlockedChannelTextProvider()
    }

    private fun selectFooterText(status: ChannelStatus): ChannelStatusTextProvider = when (status) {
        ACTIVE -> DisabledChannelTextProvider()
        else -> PendingDisabledChannelTextProvider()
    }

    /**
     * BI maps to the Active or Pending provider, BT to Disabled or PendingDisabled, and BM to
     * Blocked or PendingBlocked. There is no else branch, so a new ChannelType must be added here.
     */
    fun select(
        channelType: ChannelType,
        currentChannelStatus: ChannelStatus,
    ) = when (channelType) {
        BI -> selectHeaderText(currentChannelStatus)
        BT -> selectFooterText(currentChannelStatus)
        BM -> selectBodyText(currentChannelStatus)
    }

}
