/*
 * Keeps the security channel screen's section state and acts on a device choice confirmed in the
 * device dialog. Construction wraps the optional mobile details in a state flow, and
 * ChannelStateMapper turns it and the channel details into that state, so device rows follow the
 * flow. handleInteraction updates the mobile profile first, then either publishes a scan-stopped
 * event or reloads the profile into the flow.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.form

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.feature.settings.domain.ChannelDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse
import pl.dorlelor.square.app.feature.settings.security.channel.ChannelOutput
import pl.dorlelor.square.app.feature.settings.security.channel.SecuritySection
import pl.dorlelor.square.app.feature.settings.security.channel.interaction.ChannelInteraction
import pl.dorlelor.square.app.feature.settings.security.channel.mapper.ChannelStateMapper
import pl.dorlelor.square.app.feature.settings.security.channel.mapper.DeviceNameMapper
import pl.dorlelor.square.app.feature.user.mobile.repository.MobileProfileRepository

class ChannelFormUseCase(
  private val mobileRepository: MobileProfileRepository,
  channelDetails: ChannelDetailsResponse,
  mobile: MobileDetailsResponse?,
  private val eventEmitUseCase: EventPublishUseCase,
) {
    /**
     * Declared before state, so it is set when the mapper reads it; it is null without mobile
     * details, which the mapper rejects for BM channels.
     */
    private var channelFlow: MutableStateFlow<MobileDetailsResponse>? = mobile?.let { createStateFlow(it) }
    val state: SecuritySection = ChannelStateMapper.map(channelDetails, channelFlow)

    suspend fun handleInteraction(interaction: ChannelInteraction.DeviceSelected): ChannelOutput {
        mobileRepository.updateMobileProfile(interaction.deviceId)

        return if (interaction.enabled) {
            eventEmitUseCase(EventBusEvent.SecurityEvent.ScanStopped)
            ChannelOutput.Idle
        } else {
            // The safe call skips the profile read when there is no flow; emitted details rebuild
            // MobileDevicesMapper's rows.
            channelFlow?.emit(mobileRepository.getMobileProfile() as MobileDetailsResponse)
            ChannelOutput.WidgetOutput(
                model = DeviceNameMapper.mapDeviceName(interaction.displayName)
            )
        }
    }
}
