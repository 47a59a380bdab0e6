/*
 * Turns a channel status into a bulleted rich-text label whose text comes from profile
 * translations and whose bullet style follows the status.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status.mapper

import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet as Bullet
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet.BulletStatus
import pl.dorlelor.square.lib.translations.Translations.ProfileTranslations

object ChannelStatusLabelMapper {

    /**
     * The when has no else branch, so a new ChannelStatus value fails compilation here until it is
     * mapped; ACTIVE gets SUCCESS, INACTIVE FAILURE and BLOCKED DEFAULT.
     */
    fun getLabel(status: ChannelStatus): RichText = when (status) {
        ChannelStatus.ACTIVE -> Bullet.create(getActiveText(), BulletStatus.SUCCESS)
        ChannelStatus.INACTIVE -> Bullet.create(getNonActiveText(), BulletStatus.FAILURE)
        ChannelStatus.BLOCKED -> Bullet.create(getDisabledText(), BulletStatus.DEFAULT)
    }

    private fun getActiveText() = ProfileTranslations.communications.channelSwitch.active
    private fun getNonActiveText() = ProfileTranslations.communications.channelSwitch.inactive
    private fun getDisabledText() = ProfileTranslations.communications.channelSwitch.disabled
}
