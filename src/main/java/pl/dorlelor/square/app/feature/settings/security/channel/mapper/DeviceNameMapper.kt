/*
 * Builds the success snackbar shown after a device choice, titled with the name-changed text and
 * showing the given device name as plain body text.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.mapper

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.Severity
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.translations.Translations

object DeviceNameMapper {
    fun mapDeviceName(deviceName: String) = SnackbarModel(
        title = Translations.SettingsTranslations.securityChannels().mobileDevices().nameChangedTitle(),
        body = deviceName.createPlainText(),
        severity = Severity.SUCCESS,
    )
}
