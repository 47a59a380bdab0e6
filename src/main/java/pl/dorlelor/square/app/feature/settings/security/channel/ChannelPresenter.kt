/*
 * Loads one security channel's details, builds the form behind its screen and turns user
 * interactions into ChannelOutput values. The navigation task fetches the channel details, and for
 * BM also the mobile profile, at the same time. It then creates the form from both and yields the
 * form's state. Status changes and device toggles are answered directly by the factory and mapper,
 * while device selection is handed to the form. The navigation task must have completed before a
 * DeviceSelected task runs, because that task reads the form it creates.
 */
package pl.dorlelor.square.app.feature.settings.security.channel

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.SettingsPresentationFactory
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType.BM
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse
import pl.dorlelor.square.app.feature.user.mobile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.settings.security.channel.ChannelOutput.ActionOutput
import pl.dorlelor.square.app.feature.settings.security.channel.ChannelOutput.Idle
import pl.dorlelor.square.app.feature.settings.security.channel.ChannelOutput.ModelOutput
import pl.dorlelor.square.app.feature.settings.security.channel.ChannelOutput.PresentationOutput
import pl.dorlelor.square.app.feature.settings.security.channel.form.ChannelFormUseCase
import pl.dorlelor.square.app.feature.settings.security.channel.interaction.ChannelInteraction.DeviceSelected
import pl.dorlelor.square.app.feature.settings.security.channel.interaction.ChannelInteraction.DeviceToggled
import pl.dorlelor.square.app.feature.settings.security.channel.interaction.ChannelInteraction.Dismissed
import pl.dorlelor.square.app.feature.settings.security.channel.interaction.ChannelInteraction.StatusChanged
import pl.dorlelor.square.app.feature.settings.security.channel.mapper.ChannelInteractionMapper
import pl.dorlelor.square.app.feature.settings.security.channel.mapper.ChannelStateMapper
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Manages the presentation and interaction logic for a specific [ChannelType].
 */
class ChannelPresenter(
    private val channelType: ChannelType,
    private val settingsRepository: SettingsRepository,
    private val mobileRepository: MobileProfileRepository,
    private val eventEmitUseCase: EventPublishUseCase,
    private val presentationFactory: SettingsPresentationFactory,
) : BasePresentation(
), ChannelDependencies {

    /**
     * Assigned only inside the navigation task, so reading it earlier throws
     * UninitializedPropertyAccessException. Each run of that task replaces it with a new form.
     */
    private lateinit var form: ChannelFormUseCase

    override fun getTexts() = texts
    /**
     * Computed once at construction from the channel type; getTexts returns it unchanged.
     */
    private val texts: RichText = ChannelStateMapper.mapTypeLabel(channelType)

    override fun getNavigation(): GuardedTask
        = GuardedTask {
            // coroutineScope ties both requests to this task: if either fails, the other is
            // cancelled and the exception propagates out of the task.
            coroutineScope {
                val statusDeferred = async { settingsRepository.revokeChannel(channelType) }
                // Mobile details are only needed for the BM channel
                val mobileDeferred = if (channelType == BM) {
                    // The cast throws ClassCastException if the returned profile is of another
                    // type.
                    async { mobileRepository.getMobileProfile() as MobileDetailsResponse }
                } else null

                val details = statusDeferred.await()
                // For any channel other than BM the deferred is null, so the form receives a null
                // mobile.
                val mobile = mobileDeferred?.await()

                form = ChannelFormUseCase(
                    mobileRepository = mobileRepository,
                    channelDetails = details,
                    mobile = mobile,
                    eventEmitUseCase = eventEmitUseCase,
                )
                // The form's state is the task's result.
                form.state
            }
        }

    /**
     * Device selection is wrapped in a task rather than handled at once. Dismissal yields Idle,
     * and any other interaction goes to the shared unhandled-interaction helper, whose fallback is
     * also Idle.
     */
    override fun createPresenter(interaction: Placeholder): ChannelOutput = when (interaction) {

        is StatusChanged -> PresentationOutput(presentation =
            presentationFactory.createChannelStatusPresentation(
                interaction.channelType,
                interaction.channelStatus,
            ),
        )

        is DeviceToggled -> ModelOutput(model =
            ChannelInteractionMapper.map(interaction),
        )
        is DeviceSelected -> ActionOutput(action =
            GuardedTask { form.handleInteraction(interaction) },
        )
        is Dismissed -> Idle
        else -> InteractionUtils.handleUnhandledInteraction(
            placeholder = interaction,
            actionFactory = { Idle },
        )
    }
}
