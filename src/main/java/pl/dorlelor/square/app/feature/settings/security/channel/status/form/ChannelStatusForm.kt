/*
 * Holds the state behind the channel status screen and runs its one request. The mapper, title and
 * sections are built eagerly at construction. loadAuthorization fetches the channel status and
 * hands the outcome to the authorization result mapper.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status.form

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.ChannelStatusMapper
import pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider.TextProviderFactory
import pl.dorlelor.square.lib.ValueSupplier

class ChannelStatusForm(
    private val channelType: ChannelType,
    channelStatus: ChannelStatus,
    private val settingsRepository: SettingsRepository,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>
) {
    /**
     * The mapper's texts and logic depend only on constructor values, so its output is computed
     * once here.
     */
    private val sectionMapper = ChannelStatusMapper(
        textProvider = TextProviderFactory.select(channelType, channelStatus),
        channelType = channelType,
        currentChannelStatus = channelStatus
    )

    val label = sectionMapper.getScreenTitle()
    val sections = sectionMapper.createState()

    suspend fun loadAuthorization() = authorizationResultFactory.get().mapResult(
        try {
            settingsRepository.fetchChannelStatus(channelType)
        } catch (actionFailed: ApiException) {
            ConfirmationResult.CompletedResult(actionFailed)
        }
    )

}
