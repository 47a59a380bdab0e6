/*
 * Migrates a legacy app profile into a MobileProfileModel and saves it through the profile data
 * source. When the legacy profile has biometry on, biometrics are first enabled under a fresh
 * uuid. Any exception there is logged at debug level, and the profile is still saved, only without
 * a biometric uuid. migrateFirstProfile feeds the first profile from clearProfile into
 * migrateLegacyProfile.
 */
package pl.dorlelor.square.app.feature.migration

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.feature.activation.migration.LegacyAppProfile
import pl.dorlelor.square.app.feature.biometric.domain.BiometricAuthMode
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobilePasswordRepository
import pl.dorlelor.square.lib.translations.Translations
import unnamed.AppUtils

class LegacyProfileMigrator(
    private val mobileProfileRepository: MobileProfileDataSource,
    private val mobilePasswordRepository: MobilePasswordRepository
) {

    suspend fun migrateLegacyProfile(profile: LegacyAppProfile) {
        // Null unless enabling biometrics and reading the settings both succeed.
        var biometricUuid: String? = null
        var failure: Exception? = null

        // Comparing with true treats a null isBiometryAuthenticationEnabled as disabled.
        if (profile.isBiometryAuthenticationEnabled == true) {
            biometricUuid = AppUtils.generateUuid()

            try {
                val biometricAuthModel = BiometricAuthMode(
                    Translations.BiometricTranslations.popup.title.text,
                    Translations.BiometricTranslations.popup.subtitle.text,
                    Translations.BiometricTranslations.popup.cancelButton.text
                )
                mobilePasswordRepository.enableBiometric(
                    biometricUuid,
                    biometricAuthModel
                )

                // Its result is unused, but an exception from it also lands in the catch and drops
                // the uuid.
                mobilePasswordRepository.getSettings()
            } catch (errorEnabling: Exception) {
                biometricUuid = null
                failure = errorEnabling
            }
        }

        failure?.let { nnError ->
            SquareLogger.debug(nnError)
        }

        mobileProfileRepository.saveProfile(
            MobileProfileModel(
                login = profile.login,
                authorizationType = profile.passwordType,
                biometricUuid = biometricUuid
            )
        )
    }

    /**
     * Null when clearProfile gives null or an empty list, Unit once the first profile is migrated;
     * any profiles after the first are ignored.
     */
    suspend fun migrateFirstProfile(): Unit? {
        val profiles = mobileProfileRepository.clearProfile() ?: return null
        val firstProfile = profiles.firstOrNull() ?: return null

        migrateLegacyProfile(firstProfile)
        return Unit
    }
}
