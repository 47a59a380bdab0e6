/*
 * Builds two confirmation dialogs for a device. Each has a title, a message, a confirm action that
 * carries the device, and a cancel action given only its text. Both dialogs can be dismissed.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.mapper

import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds no state: each call returns a new dialog model.
 */
internal object AuthorizationSheetMapper {

    /**
     * SMS dialog: its texts come from the common translations, and confirming emits
     * DeviceRemoveTapped for the device.
     */
    fun createSmsScreen(device: MobileDetailsResponse.MobileDeviceResponse) =
        DialogPresentation(
            title = Translations.SettingsTranslations.common.smsAuthorizationDialog.title,
            mainText = Translations.SettingsTranslations.common.smsAuthorizationDialog.message,
            primaryAction = TextAction(
                text = Translations.SettingsTranslations.common.smsAuthorizationDialog.confirm,
                widgetAction = DashboardAction.DeviceRemoveTapped(device)
            ),
            secondaryAction = TextAction(text = Translations.SettingsTranslations.common.smsAuthorizationDialog.cancel),
            dismissible = true
        )

    /**
     * App dialog: its texts come from the security translations, and confirming emits
     * DeviceToggled for the device.
     */
    fun createAppScreen(device: MobileDetailsResponse.MobileDeviceResponse) =
        DialogPresentation(
            title = Translations.SettingsTranslations.security.appAuthorizationDialog.title,
            mainText = Translations.SettingsTranslations.security.appAuthorizationDialog.message,
            primaryAction = TextAction(
                text = Translations.SettingsTranslations.security.appAuthorizationDialog.confirm,
                widgetAction = DashboardAction.DeviceToggled(device)
            ),
            secondaryAction = TextAction(
                text = Translations.SettingsTranslations.security.appAuthorizationDialog.cancel
            ),
            dismissible = true
        )
}
