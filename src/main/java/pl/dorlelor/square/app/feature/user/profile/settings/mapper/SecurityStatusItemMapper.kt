/*
 * Builds one list row per security status: the title is translated from the channel type's name,
 * the state label comes from the status, and tapping selects that channel.
 */
package pl.dorlelor.square.app.feature.user.profile.settings.mapper

import pl.dorlelor.square.app.feature.settings.domain.security.SectionSecurityResponse
import pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.ChannelStatusLabelMapper
import pl.dorlelor.square.app.feature.user.profile.settings.interaction.SettingsInteraction
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.translations.Translations

object SecurityStatusItemMapper {
    fun toOption(item: SectionSecurityResponse.SecurityStatus): StatefulListItem {
        // The translation is keyed by the enum constant's name, so a BI status looks up the BI
        // entry.
        val title = Translations.ProfileTranslations.profile.securityStatusType.translate(item.type.name)
        return StatefulListItem(
            interaction = SettingsInteraction.ChannelSelected(channelType = item.type),
            image = null,
            title = title,
            state = ChannelStatusLabelMapper.getLabel(item.status),
            message = title.text,
        )
    }
}
