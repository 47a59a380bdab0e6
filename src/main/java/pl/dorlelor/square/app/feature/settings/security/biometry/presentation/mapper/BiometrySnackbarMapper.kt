/*
 * Maps a biometric type to the success snackbar shown after biometry is turned off, taking the
 * title and caption from that type's disabled translations.
 */
package pl.dorlelor.square.app.feature.settings.security.biometry.presentation.mapper

import pl.dorlelor.square.app.feature.biometric.domain.BiometricType
import pl.dorlelor.square.app.widget.Severity
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.translations.Translations

object BiometrySnackbarMapper {

    /**
     * Every handled branch uses Severity.SUCCESS, and only the translation group differs between
     * them.
     */
    fun map(biometryType: BiometricType): SnackbarModel = when (biometryType) {
            BiometricType.FACE_ID -> SnackbarModel(
                title = Translations.SettingsTranslations.biometry.faceIdDisabled().title(),
                caption = Translations.SettingsTranslations.biometry.faceIdDisabled().caption(),
                severity = Severity.SUCCESS
            )
            BiometricType.TOUCH_ID -> SnackbarModel(
                title = Translations.SettingsTranslations.biometry.touchIdDisabled().title(),
                caption = Translations.SettingsTranslations.biometry.touchIdDisabled().caption(),
                severity = Severity.SUCCESS
            )
            BiometricType.UNKNOWN -> SnackbarModel(
                title = Translations.SettingsTranslations.biometry.genericBiometryDisabled().title(),
                caption = Translations.SettingsTranslations.biometry.genericBiometryDisabled().caption(),
                severity = Severity.SUCCESS
            )
            // error() throws IllegalStateException, so callers must not pass UNSUPPORTED; from the
            // presenter's disable path, the exception propagates out of submit.
            BiometricType.UNSUPPORTED -> error("Can't map that type.")
    }
}
