/*
 * Builds a success result screen for a biometric type. The title comes from that type's
 * translations, an optional caption becomes the only info item, and two buttons lead to the Retry2
 * and Reload actions. For UNSUPPORTED, the title falls back to the common error title and the info
 * list is empty, while the result type stays success.
 */
package pl.dorlelor.square.app.feature.settings.security.biometry.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.biometric.domain.BiometricType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object BiometryResultMapper {

    /**
     * listOfNotNull turns a null caption into an empty info list rather than a list holding null,
     * so the info list has one item for supported types and none for UNSUPPORTED.
     */
    fun map(biometryType: BiometricType): ProcessResultModel =
        ProcessResultModel.createWithInfoItems(
            result = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            message = biometryType.getDescription(),
            info = listOfNotNull(getCaption(biometryType)),
            destinationButtons = listOf(
                ProcessResultNavigationMessage(
                    text = Translations.AuthorizationTranslations.common().retry(),
                    destination = ProcessResultEntityDestination(
                        AuthorizationAction2.Retry2
                    )
                ),
                ProcessResultNavigationMessage(
                    text = Translations.AuthorizationTranslations.common().reload(),
                    destination = ProcessResultEntityDestination(
                        AuthorizationAction2.Reload
                    )
                )
            )
        )

    /**
     * Returns null only for UNSUPPORTED. Because this when is an expression with no else branch,
     * adding a BiometricType constant stops compilation until it is handled here.
     */
    private fun getCaption(biometryType: BiometricType): RichText? = when (biometryType) {
        BiometricType.FACE_ID -> Translations.SettingsTranslations.biometry.faceId().caption()
        BiometricType.TOUCH_ID -> Translations.SettingsTranslations.biometry.touchId().caption()
        BiometricType.UNKNOWN -> Translations.SettingsTranslations.biometry.genericBiometry().caption()
        BiometricType.UNSUPPORTED -> null
    }

    /**
     * Each supported type gets its own translated title, while UNSUPPORTED borrows the generic
     * authorization error title instead of a biometry one.
     */
    private fun BiometricType.getDescription(): RichText = when (this) {
        BiometricType.FACE_ID -> Translations.SettingsTranslations.biometry.faceId().title()
        BiometricType.TOUCH_ID -> Translations.SettingsTranslations.biometry.touchId().title()
        BiometricType.UNKNOWN -> Translations.SettingsTranslations.biometry.genericBiometry().title()
        BiometricType.UNSUPPORTED -> Translations.AuthorizationTranslations.common().errorTitle()
    }
}
