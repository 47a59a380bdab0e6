/*
 * Maps a channel's details into the screen's two sections: a status row whose action switches the
 * channel on or off, and a details section chosen by channel type. For BM channels the details
 * follow the mobile details flow, while the other types are built from the response alone.
 * mapTypeLabel gives each type's label text and is not called by map.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.mapper

import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.feature.settings.domain.ChannelDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.settings.security.channel.SecuritySection
import pl.dorlelor.square.app.feature.settings.security.channel.interaction.ChannelInteraction
import pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.ChannelStatusLabelMapper
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.lib.translations.Translations

object ChannelStateMapper {
    fun map(channelDetails: ChannelDetailsResponse, mobile: StateFlow<MobileDetailsResponse>?) =
        SecuritySection(
            header = buildHeader(channelDetails),
            details = buildDetails(channelDetails, mobile),
        )

    /**
     * The when covers every ChannelType, so a new type fails to compile here until it gets a
     * label.
     */
    fun mapTypeLabel(channelType: ChannelType) = when (channelType) {
        ChannelType.BT -> Translations.SettingsTranslations.securityChannels().typeLabelBt()
        ChannelType.BM -> Translations.SettingsTranslations.securityChannels().typeLabelBm()
        ChannelType.BI -> Translations.SettingsTranslations.securityChannels().typeLabelBi()
    }

    /**
     * The row shows ChannelStatusLabelMapper's label for the status, with the channel status label
     * as caption and that label's tag as test tag; its action comes from buildStatusItem.
     */
    private fun buildHeader(response: ChannelDetailsResponse) =
        SecuritySection.StatusSection(
            header = ButtonHeader(
                title = Translations.SettingsTranslations.securityChannels().channelStatus().header(),
            ),
            status = CheckableListItem(
                delegate = MultiTextItem(
                    icon = null,
                    status = ChannelStatusLabelMapper.getLabel(response.status),
                    tag = Translations.SettingsTranslations.securityChannels().channelStatus().label().tag(),
                    spacing = Translations.SettingsTranslations.securityChannels().channelStatus().label(),
                ),
                action = buildStatusItem(response),
            ),
        )

    /**
     * BT gets a status section built from the status, BM the mobile device rows and BI the login
     * history, whose attempts may be null; as an expression over the enum, this when also needs a
     * branch for any new type.
     */
    private fun buildDetails(
        response: ChannelDetailsResponse,
        mobile: StateFlow<MobileDetailsResponse>?,
    ): SecuritySection.DetailsSection? =
        when (response.type) {
            ChannelType.BT -> ChannelStatusSectionMapper.toStatusSection(response.status)
            // requireNotNull throws IllegalArgumentException when no mobile details flow was
            // given, so a BM channel must come with mobile details.
            ChannelType.BM -> MobileDevicesMapper.map(requireNotNull(mobile))
            ChannelType.BI -> LoginAttemptMapper.map(response.loginAttempts)
        }

    /**
     * INACTIVE and BLOCKED offer the enable text and ACTIVE the disable text; both carry the
     * channel's current type and status, not a target status, leaving that to whoever handles
     * StatusChanged.
     */
    private fun buildStatusItem(response: ChannelDetailsResponse): TextAction =
        when (response.status) {
            ChannelStatus.INACTIVE,
            ChannelStatus.BLOCKED,
            -> TextAction(
                text = Translations.SettingsTranslations.securityChannels().channelStatus().enableAction(),
                id = ChannelInteraction.StatusChanged(
                    channelType = response.type,
                    channelStatus = response.status,
                ),
            )

            ChannelStatus.ACTIVE -> TextAction(
                text = Translations.SettingsTranslations.securityChannels().channelStatus().disableAction(),
                id = ChannelInteraction.StatusChanged(
                    channelType = response.type,
                    channelStatus = response.status,
                ),
            )
        }
}

/** The screen's sections under the argument names map passes: the status section as header, the details. */
private fun SecuritySection(header: SecuritySection.StatusSection, details: SecuritySection.DetailsSection?) =
    SecuritySection(statusSection = header, detailsSection = details)

/** The status row under the argument names buildHeader passes: the texts as delegate, the status change as action. */
private fun CheckableListItem(delegate: MultiTextItem, action: TextAction) = CheckableListItem(labels = delegate, key = action)

/**
 * The status texts under the argument names buildHeader passes: the label (passed as spacing) is the caption, the
 * status the status, tag the test tag; the row has no icon.
 */
@Suppress("UNUSED_PARAMETER")
private fun MultiTextItem(icon: Nothing?, status: RichText, tag: String, spacing: RichText) =
    MultiTextItem(caption = spacing, status = status, testTag = tag)
