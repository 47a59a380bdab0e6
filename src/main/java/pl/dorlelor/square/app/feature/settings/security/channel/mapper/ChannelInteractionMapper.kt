/*
 * Turns a device row's toggle into a confirmation dialog whose confirm action carries a
 * DeviceSelected with the same device id, enabled flag and name, for
 * ChannelFormUseCase.handleInteraction to act on, while cancel carries Dismissed. The primary flag
 * picks both the note text and whether the dialog shows an icon.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.mapper

import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.settings.security.channel.interaction.ChannelInteraction
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

object ChannelInteractionMapper {
    fun map(interaction: ChannelInteraction.DeviceToggled): DialogPresentation {
        val t = Translations.SettingsTranslations.securityChannels().mobileDevices().deviceDialog()

        val deviceName = interaction.displayName

        return DialogPresentation(
            title = t.title(),
            body = buildNote(deviceName, interaction.primary),
            actionLabel = TextAction(
                text = t.confirm(),
                id = ChannelInteraction.DeviceSelected(
                    deviceId = interaction.deviceId,
                    enabled = interaction.enabled,
                    displayName = interaction.displayName
                )
            ),
            cancelLabel = TextAction(
                text = t.cancel(),
                id = ChannelInteraction.Dismissed
            ),
            icon = if (interaction.primary) {
                // Only primary devices get the brand icon; other devices get none.
                IconStyle.BrandIcon(Translations.SettingsTranslations.securityChannels().mobileDevices().deviceDialog().primaryDevice().icon())
            } else
                null,
            cancelable = false,
        )
    }

    /**
     * The body is the device name, a blank line and the primary or other device note; these three
     * segments go into one Combined segment, because only a lone segment is used as it is.
     */
    private fun buildNote(deviceName: String, primary: Boolean) = buildList<RichText.Segment> {
        val t = Translations.SettingsTranslations.securityChannels()

        add(RichText.Segment.Plain(deviceName))
        add(RichText.Segment.Plain("\n\n"))
        add(
            if (primary) {
                t.mobileDevices().deviceDialog().primaryDevice().note().segment()
            } else {
                t.mobileDevices().deviceDialog().otherDevice().note().segment()
            }
        )
    }.let { segments ->
        RichText(
            if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
            "no-tag",
        )
    }
}
