/*
 * Presents the dialog for changing a security channel's status. At construction it builds a
 * ChannelStatusForm from the channel type, the current status and the repository. It then exposes
 * the form's title as the texts and the form's mapped sections as the router. Each interaction
 * becomes a ChannelStatusResult: confirmation hands back a deferred authorization task that calls
 * the form, cancel builds a footer dialog model, and dismiss closes.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.settings.security.channel.status.form.ChannelStatusForm
import pl.dorlelor.square.app.feature.settings.security.channel.status.interaction.ChannelStatusInteraction
import pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.ChannelStatusFooterMapper
import pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider.TextProviderFactory
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

/**
 * Implements ChannelStatusDependencies by handing out values taken from the form.
 */
class ChannelStatusPresenter(
    private val channelType: ChannelType,
    private val channelStatus: ChannelStatus,
    settingsRepository: SettingsRepository,
    authorizationResultFactory: ValueSupplier<ProcessResultMapper>
) : BasePresentation(),
    ChannelStatusDependencies {

    /**
     * Created once per presenter, so the text provider and the mapped title and sections stay
     * fixed to the type and status passed in.
     */
    private val form = ChannelStatusForm(
        channelType = channelType,
        channelStatus = channelStatus,
        settingsRepository = settingsRepository,
        authorizationResultFactory = authorizationResultFactory
    )

    override fun getTexts() = texts
    /**
     * Kotlin runs property initializers in declaration order, so form must stay above these lines.
     */
    private val texts = form.label
    override fun getRouter() = router
    private val router = form.sections

    /**
     * Confirm wraps loadAuthorization in a GuardedTask, so the request is not made here. Cancel
     * (turning the channel off) builds the footer dialog with the same text-provider choice the form uses. Any other
     * interaction goes to handleUnhandledInteraction, which falls back to Ignored.
     */
    override fun createPresenter(entity: Placeholder) = when (entity) {
        is ChannelStatusInteraction.ConfirmInteraction -> ChannelStatusResult.Authorization(
            GuardedTask { form.loadAuthorization() }
        )

        is ChannelStatusInteraction.CancelInteraction -> ChannelStatusResult.Model(
            ChannelStatusFooterMapper(
                textProvider = TextProviderFactory.select(
                    channelType = channelType,
                    currentChannelStatus = channelStatus
                )
            ).map()
        )

        is ChannelStatusInteraction.DismissInteraction -> ChannelStatusResult.Closed
        else -> InteractionUtils.handleUnhandledInteraction(entity) { ChannelStatusResult.Ignored }
    }
}
