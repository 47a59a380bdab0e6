/*
 * Builds the login history section for BI channels: a header, a note and a fixed holder of one row
 * per login attempt. Each row shows the device model or an unknown-device text, platform and agent
 * as sublabel, the IP address, the time and a success or failure badge. Unlike the mobile device
 * rows, nothing here is rebuilt after mapping.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.mapper

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.presentation.uitl.nullIfEmpty
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.settings.domain.ChannelDetailsResponse
import pl.dorlelor.square.app.feature.settings.security.channel.SecuritySection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

internal object LoginAttemptMapper {
    /**
     * A null attempts list gives a holder of null, while an empty list gives an empty row list;
     * the two cases stay distinct.
     */
    fun map(details: List<ChannelDetailsResponse.LoginAttempt>?) = SecuritySection.DetailsSection(
        header = ButtonHeader(title = Translations.SettingsTranslations.securityChannels().loginHistory().header()),
        note = SecondaryTextRow(Translations.SettingsTranslations.securityChannels().loginHistory().note()),
        details = createReadOnlyValue(
            properties = if (details != null) {
                mapLoginAttempts(details)
            } else null,
        ),
    )

    /**
     * index is the attempt's zero-based position and only feeds the indexed accessibility tag; the
     * third attempt, for example, gets index 2.
     */
    private fun mapLoginAttempts(
        attempts: List<ChannelDetailsResponse.LoginAttempt>,
    ) = attempts.mapIndexed { index, attempt ->
        ListRowLabelsModel(
            icon = null,
            left = attempt.device.model?.createPlainText() ?: Translations.SettingsTranslations.securityChannels().loginHistory().unknownDevice(),
            sublabels = mapDeviceData(attempt.device),
            rightInline = Translations.SettingsTranslations.securityChannels().loginHistory().ipAddress(attempt.ip),
            rightBelow = Translations.SettingsTranslations.securityChannels().loginHistory().loginTime(attempt.time.toDateTimeText()),
            rightBottom = statusBadge(attempt.successful),
            accessibilityText = Translations.SettingsTranslations.securityChannels().loginHistory().header().indexed(index).tag(),
            spacing = ListItemSpacing.presetDividedLarge(),
        )
    }

    /**
     * A successful attempt gets the success text with the SUCCESS bullet, any other the failure
     * text with FAILURE.
     */
    private fun statusBadge(successful: Boolean) =
        if (successful) {
            RichText.Segment.StatusBullet.create(
                Translations.SettingsTranslations.securityChannels().loginHistory().result().success(),
                RichText.Segment.StatusBullet.BulletStatus.SUCCESS,
            )
        } else {
            RichText.Segment.StatusBullet.create(
                Translations.SettingsTranslations.securityChannels().loginHistory().result().failure(),
                RichText.Segment.StatusBullet.BulletStatus.FAILURE,
            )
        }

    /**
     * The separator goes in only when both parts are non-empty: platform P with agent G gives P,
     * separator, G, and P with an empty agent gives P alone. With both empty the text is empty,
     * nullIfEmpty makes it null and the row gets no sublabel.
     */
    private fun mapDeviceData(device: ChannelDetailsResponse.LoginAttempt.DeviceDataResponse) = device.run {
        nullIfEmpty(
            platform +
                    (if (platform.isNotEmpty() && agent.isNotEmpty()) {
                        Translations.SettingsTranslations.securityChannels().loginHistory().platformSeparator().text()
                    } else "") +
                    agent,
        )?.createPlainText()
    }
}

/** A fixed holder under the argument name this mapper passes its rows by. */
private fun <T> createReadOnlyValue(properties: T): StateHolder<T> = FlowFactory.createReadOnlyValue(properties)
