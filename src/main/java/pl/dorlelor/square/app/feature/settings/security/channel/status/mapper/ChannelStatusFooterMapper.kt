/*
 * Builds the confirmation dialog for the channel status screen from fixed settings translations
 * plus the text provider's help text. Its primary action emits ConfirmInteraction, and its
 * secondary action only carries a dismiss label.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status.mapper

import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.settings.security.channel.status.interaction.ChannelStatusInteraction
import pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider.ChannelStatusTextProvider
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations.SettingsTranslations

internal class ChannelStatusFooterMapper(
    private val textProvider: ChannelStatusTextProvider
) {
    fun map() = DialogPresentation(
        title = SettingsTranslations.channelStatus.cancelDialog.title,
        message = checkNotNull(textProvider.helpText),
        primary = TextAction(
            item = SettingsTranslations.channelStatus.cancelDialog.confirmation,
            interaction = ChannelStatusInteraction.ConfirmInteraction.INSTANCE
        ),
        secondary = TextAction(
            item = SettingsTranslations.channelStatus.cancelDialog.dismiss
        )
    )

}
