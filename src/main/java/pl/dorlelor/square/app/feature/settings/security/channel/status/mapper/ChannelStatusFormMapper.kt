/*
 * Builds the success result model shown after a channel status change, taking its message and
 * optional subtitle from the text provider and adding two navigation buttons with fixed labels.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider.ChannelStatusTextProvider
import pl.dorlelor.square.lib.translations.Translations.AuthorizationTranslations

internal class ChannelStatusFormMapper(
    private val textProvider: ChannelStatusTextProvider
) {

    fun createForm() = ProcessResultModel.createWithInfoItems(
        result = ProcessResultType.ProcessResultSuccess,
        message = textProvider.getWarningText()
            ?: AuthorizationTranslations.channelStatusResult.successTitle,
        info = listOfNotNull(textProvider.getSubtitle()),
        destinationButtons = listOf(
            ProcessResultNavigationMessage(
                text = AuthorizationTranslations.channelStatusResult.destination,
                destination = ProcessResultEntityDestination(action = AuthorizationAction2.Retry2)
            ),
            ProcessResultNavigationMessage(
                text = AuthorizationTranslations.channelStatusResult.dismiss,
                destination = ProcessResultEntityDestination(action = AuthorizationAction2.Reload)
            )
        )
    )
}
