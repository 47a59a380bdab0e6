/*
 * Builds the result screens shown after an authorization-method change: a fixed error screen and a
 * success screen for one device. Both go through ProcessResultModel.createWithInfoItems with a
 * result type, a title, info lines and navigation buttons.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.mapper

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationDefaults
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse.MobileDeviceResponse
import pl.dorlelor.square.lib.translations.Translations

internal object AuthorizationInfoMapper {

    /**
     * Error screen with a fixed title and message. Its buttons are a copy action and the default
     * entry from AuthorizationDefaults, in that order.
     */
    fun createDefaultInfo() =
        ProcessResultModel.createWithInfoItems(
            result = ProcessResultModel.ProcessResultType.ProcessResultError,
            message = Translations.SettingsTranslations.security.methodChangeError.title,
            info = listOf(
                Translations.SettingsTranslations.security.methodChangeError.message
            ),
            destinationButtons = listOf(
                ProcessResultNavigationMessage(
                    text = Translations.AuthorizationTranslations.actions.copy,
                    destination = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.PaymentStepAction.Copy
                    )
                ),
                AuthorizationDefaults.createDefaultState()
            )
        )

    /**
     * Success screen for a confirmation toggle. The info line repeats the device title as
     * "platform name", the same text the dashboard row shows, and the single close button emits
     * Retry.
     */
    fun createDeviceInfo(device: MobileDeviceResponse) =
        ProcessResultModel.createWithInfoItems(
            result = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            message = with(Translations.SettingsTranslations.security) {
                // The flag is read as passed, so an enabled device yields the disable-success
                // title. This fits a device captured before the toggle, since
                // updateDeviceAuthorization sends the negated flag.
                if (device.isMobileConfirmationsEnabled)
                    disableSuccess.title
                else enableSuccess.title
            },
            info = listOf(
                TextNodeFactory.createPlainText(
                    listOf(device.device.platform, device.device.name).joinToString(" ")
                )
            ),
            destinationButtons = listOf(
                ProcessResultNavigationMessage(
                    text = Translations.SettingsTranslations.security.actions.close,
                    ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Retry
                    )
                )
            )
        )
}
