/*
 * Builds the sections of the channel status screen: an info section filled from the text provider,
 * and a buttons section whose proceed button depends on the current status. channelType and
 * currentChannelStatus are fixed at construction, so another status needs a new mapper.
 * getScreenTitle passes the provider's title through unchanged.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status.mapper

import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.settings.security.channel.status.StatusSections
import pl.dorlelor.square.app.feature.settings.security.channel.status.interaction.ChannelStatusInteraction
import pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider.ChannelStatusTextProvider
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations.SettingsTranslations

internal class ChannelStatusMapper(
    private val textProvider: ChannelStatusTextProvider,
    private val channelType: ChannelType,
    private val currentChannelStatus: ChannelStatus
) {
    /**
     * The status picks both label and interaction: ACTIVE gives the unsubscribe label with
     * CancelInteraction, while INACTIVE and BLOCKED give the resume label with ConfirmInteraction.
     */
    private fun createButton(status: ChannelStatus) = Button(
        style = Button.ButtonStyle.SecondaryButton,
        label = when (status) {
            ChannelStatus.ACTIVE -> SettingsTranslations.channelStatus.unsubscribeButton
            ChannelStatus.INACTIVE, ChannelStatus.BLOCKED -> SettingsTranslations.channelStatus.resumeButton
        },
        interaction = when (status) {
            ChannelStatus.ACTIVE -> ChannelStatusInteraction.CancelInteraction.INSTANCE
            ChannelStatus.INACTIVE, ChannelStatus.BLOCKED -> ChannelStatusInteraction.ConfirmInteraction.INSTANCE
        }
    )

    fun createState(): StatusSections {
        return StatusSections(
            infoSection = StatusSections.InfoSection(
                header = textProvider.getTitle()?.let(::ButtonHeader),
                description = SecondaryTextRow(textProvider.getDescription()),
                bulletText = BorderedTextItem(
                    style = if (channelType == ChannelType.BM && currentChannelStatus == ChannelStatus.ACTIVE) {
                        IconStyle.RedIcon(textProvider.getActionLabel())
                    } else {
                        IconStyle.BrandIcon(textProvider.getActionLabel())
                    }
                ),
            ),
            buttonsSection = StatusSections.ButtonsSection(
                proceed = createButton(currentChannelStatus),
                cancel = createButtonCancel(),
            )
        )
    }

    /**
     * The cancel button is primary styled and emits DismissInteraction whatever the status.
     */
    private fun createButtonCancel() = Button(
        style = Button.ButtonStyle.PrimaryButton,
        label = SettingsTranslations.channelStatus.cancelButton,
        interaction = ChannelStatusInteraction.DismissInteraction.INSTANCE
    )

    fun getScreenTitle() = textProvider.getScreenTitle()
}
