/*
 * Turns one mobile device record into a checkable list row for the security channel screen.
 * toDeviceOption fills the row's texts from the record, with dates formatted through
 * toDateTimeText, and attaches a remove action that carries a DeviceToggled interaction for that
 * device. deviceLabel joins platform and name and is used twice per row: with the list separator
 * for the title, and with the remove dialog's separator for the label handed to the interaction.
 * The private functions and properties at the end rename translation getters and widget parameters
 * to the names this mapper uses.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.mapper

import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.presentation.uitl.StringUtils
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse.MobileDeviceResponse
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse.MobileDeviceResponse.AccessStatus
import pl.dorlelor.square.app.feature.settings.security.channel.interaction.ChannelInteraction
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.RichText.Style.Bullet
import pl.dorlelor.square.app.widget.RichText.Style.Bullet.BulletStatus
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.settings.SettingsTranslations as ChannelTexts

/**
 * Holds no state of its own; every call reads the translations afresh through the getter below.
 */
object MobileDeviceOptionMapper {

    /**
     * A getter, so the translation node is looked up again on every use rather than stored.
     */
    private val translations get() = Translations.SettingsTranslations.settings.mobileDetails

    fun toDeviceOption(
        item: MobileDeviceResponse,
        index: Int,
        spacing: ListItemSpacing
    ) = CheckableListItem(
        data = MultiTextItem(
            null,
            labelText = deviceLabel(item.device),
            description = translations.getProfileCreationDate(item.added.toDateTimeText()),
            additionalText = item.run {
                // The record's isLoggedInDevice flag picks the line: a fixed text for that device,
                // otherwise the formatted last login time.
                if (device.isLoggedInDevice) {
                    translations.currentlyLoggedIn
                } else {
                    translations.getLastLogin(item.lastLogin.toDateTimeText())
                }
            },
            badgeText = accessStatusBadge(item.accessStatus),
            additionalLabelText = translations.mobileAuthorizationBadge.takeIf {
                // The authorization badge is passed only when mobile confirmations are enabled;
                // otherwise the tag is null and the row shows none.
                item.isMobileConfirmationsEnabled
            },
            labelTextAutomationId = translations.header.getWithIndex(index).name
        ),
        action = ChannelInteraction.DeviceToggled(
            deviceId = item.device.deviceId,
            isCurrentDevice = item.device.isCurrentDevice,
            deviceLabel = deviceLabel(item.device, translations.removeDialog.confirmation.value).value,
            hasMfa = item.isMobileConfirmationsEnabled
        ).let { interaction ->
            TextAction(
                labelText = translations.removeButton,
                interaction = interaction
            )
        },
        spacing = spacing
    )

    /**
     * The when has no else branch, so ACTIVE and BLOCKED cover every access status; active gets a
     * success bullet, blocked the default one.
     */
    private fun accessStatusBadge(status: AccessStatus) = when (status) {
        AccessStatus.ACTIVE -> Bullet.create(translations.mobileStatus.active, BulletStatus.SUCCESS)
        AccessStatus.BLOCKED -> Bullet.create(translations.mobileStatus.blocked, BulletStatus.DEFAULT)
    }

    /**
     * Builds the device title from platform and name. It falls back to the unrecognized device
     * text when the joined string is empty or createTextOrNull gives null.
     */
    private fun deviceLabel(
        response: MobileDeviceResponse.MobileDataResponse,
        separator: String = translations.platformNameSeparator.value
    ): RichText {
        // The separator goes in only when both parts are present. Platform Android and name Pixel
        // give Android, separator, Pixel; an empty platform leaves just Pixel; both empty give an
        // empty string and so the fallback.
        val infix = separator
            .takeIf { response.platform.isNotEmpty() && response.name.isNotEmpty() }
            .orEmpty()

        return StringUtils.nullIfEmpty(response.platform + infix + response.name)
            ?.let(TextNodeFactory::createTextOrNull)
            ?: translations.unrecognizedDevice
    }
}

/** The channel texts (settings.channel) under the name this mapper reads them, and their mobile devices' node. */
private val Translations.SettingsTranslations.settings get() = securityChannels()
private val ChannelTexts.mobileDetails get() = detailsMobile

/** The mobile devices' texts (details_mobile) under the property names the row reads. */
private val ChannelTexts.DetailsMobile.currentlyLoggedIn get() = getCurrentlyLoggedIn()
private val ChannelTexts.DetailsMobile.mobileAuthorizationBadge get() = getMobileAuthorizationBadge()
private val ChannelTexts.DetailsMobile.header get() = getHeader()
private val ChannelTexts.DetailsMobile.removeButton get() = getRemoveButton()
private val ChannelTexts.DetailsMobile.platformNameSeparator get() = getPlatformNameSeparator()
private val ChannelTexts.DetailsMobile.unrecognizedDevice get() = getUnrecognizedDevice()
private val ChannelTexts.DetailsMobile.MobileStatus.active get() = getActive()
private val ChannelTexts.DetailsMobile.MobileStatus.blocked get() = getBlocked()

/** The remove dialog's separator between platform and name (remove_dialog.platform_name_separator, a space). */
private val ChannelTexts.DetailsMobile.RemoveDialog.confirmation get() = getPlatformNameSeparator()

/** The header's test tag for the row at [index]; the plain text of a text. */
private fun RichText.getWithIndex(index: Int) = indexed(index)
/**
 * The plain text, used to pass the remove dialog label to the interaction as a String.
 */
private val RichText.value get() = text

/**
 * The device row's texts under the names this mapper passes: the device label as the title, the profile
 * creation date and the last login as the two description lines, the access status bullet as the status and
 * the mobile authorization badge as the tag.
 */
private fun MultiTextItem(
    caption: RichText?,
    labelText: RichText,
    description: RichText,
    additionalText: RichText,
    badgeText: RichText,
    additionalLabelText: RichText?,
    labelTextAutomationId: String,
) = MultiTextItem(
    caption = caption,
    title = labelText,
    description = description,
    description2 = additionalText,
    status = badgeText,
    tag = additionalLabelText,
    testTag = labelTextAutomationId,
)

/** The row with its remove action as the key. */
private fun CheckableListItem(data: MultiTextItem, action: TextAction, spacing: ListItemSpacing) =
    CheckableListItem(labels = data, key = action, delegate = spacing)

/**
 * The remove button: its label and the interaction it triggers.
 */
private fun TextAction(labelText: RichText, interaction: ChannelInteraction) = TextAction(text = labelText, action = interaction)
