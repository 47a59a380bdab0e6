/*
 * Builds the settings list section that shows a channel's status. An active channel gets a details
 * section: a header carrying a success bullet, and a description row. Any other status gets no
 * section. The private helpers below map this mapper's own parameter names onto the widget
 * constructors, and the translation getters onto short property names.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.mapper

import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.feature.settings.security.channel.SecuritySection
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet as Bullet
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet.BulletStatus
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.settings.SettingsTranslations as ChannelTranslations

/**
 * Stateless, so one shared instance serves every call.
 */
object ChannelStatusSectionMapper {

    /**
     * Returns null for every status except ACTIVE, so callers must handle a missing section; the
     * result type is a nullable DetailsSection.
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

/** The header with the status bullet as its trailing text. */
private fun ButtonHeader(labelText: RichText, additionalText: RichText) =
    ButtonHeader(title = labelText, trailingText = additionalText)

/**
 * The description row; its text is the only value set here.
 */
private fun SecondaryTextRow(labelText: RichText) = SecondaryTextRow(text = labelText)

/** The settings.channel texts; its details_phone node: header, header status and description. */
private val Translations.SettingsTranslations.settings get() = channel
private val ChannelTranslations.phoneDetails get() = detailsPhone
private val ChannelTranslations.DetailsPhone.title get() = getHeader()
private val ChannelTranslations.DetailsPhone.activeStatus get() = getHeaderStatus()
private val ChannelTranslations.DetailsPhone.description get() = getDescription()
