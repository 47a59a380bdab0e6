package pl.dorlelor.square.app.feature.settings.security.channel.status.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction
import pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider.ChannelStatusTextProvider
import pl.dorlelor.square.lib.translations.Translations.AuthorizationTranslations

/**
 * Builds the success result screen shown after a channel status change.
 */
internal class ChannelStatusFormMapper(
    private val textProvider: ChannelStatusTextProvider
) {

    fun createForm() = ProcessResultModel.create(
        type = ProcessResultType.ProcessResultSuccess,
        title = textProvider.getWarningText()
            ?: AuthorizationTranslations.channelStatusResult.successTitle,
        messageItems = listOfNotNull(textProvider.getSubtitle()),
        resultNavigation = listOf(
            ProcessResultNavigationMessage(
                title = AuthorizationTranslations.channelStatusResult.destination,
                destination = ProcessResultEntityDestination(action = AuthorizationAction.Retry)
            ),
            ProcessResultNavigationMessage(
                title = AuthorizationTranslations.channelStatusResult.dismiss,
                destination = ProcessResultEntityDestination(action = AuthorizationAction.Reload)
            )
        )
    )
}
