package pl.dorlelor.square.app.feature.settings.security.channel.mapper

import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.feature.settings.security.channel.SecuritySection
import pl.dorlelor.square.app.widget.RichText.Style.Bullet
import pl.dorlelor.square.app.widget.RichText.Style.Bullet.BulletStatus
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

object ChannelStatusSectionMapper {

    /**
     * Only ACTIVE produces a details section. Every other status gives null, so callers must cope
     * with the section being absent.
     */
    fun toStatusSection(channelStatus: ChannelStatus) = when (channelStatus) {
        ChannelStatus.ACTIVE -> Translations.SettingsTranslations.settings.phoneDetails.let { phoneLocale ->
            SecuritySection.DetailsSection(
                header = ButtonHeader(
                    labelText = phoneLocale.title,
                    additionalText = Bullet.create(phoneLocale.activeStatus, BulletStatus.SUCCESS)
                ),
                row = SecondaryTextRow(
                    labelText = phoneLocale.description
                )
            )
        }

        else -> null
    }
}
