/*
 * Keeps a biometric-protected item in BiometricStorage and plain entries in PreferenceStorage, all
 * under keys built once in the companion object. logout reports true only when the preference flag
 * and the biometric load both yield true, and clearCache relies on that check before it saves the
 * biometric item. setEmail and enableBiometric both remove the biometric item first and then
 * rewrite the profileKey entry through clearSecureStorage. setPhoneNumber turns a callback-based
 * migration call into a suspending result.
 */
package pl.dorlelor.square.app.feature.mobileprofile.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.util.PatternBuilder
import pl.dorlelor.square.app.feature.activation.migration.ProfileSignature
import pl.dorlelor.square.app.feature.app.migration.MigrationRepository
import pl.dorlelor.square.app.feature.biometric.domain.BiometricAuthMode
import pl.dorlelor.square.app.feature.mobileprofile.repository.textprovider.MobileProfileTextProvider
import pl.dorlelor.square.lib.awaitCallback
import pl.dorlelor.square.lib.storage.BiometricStorage
import pl.dorlelor.square.lib.storage.PreferenceStorage
import pl.dorlelor.square.lib.storage.loadEntry
import pl.dorlelor.square.lib.storage.saveEntry
import pl.dorlelor.square.lib.storage.loadItem
import pl.dorlelor.square.lib.storage.saveItem
import pl.dorlelor.square.lib.storage.removeItem

internal class MobileProfileSecretRepository(
    private val biometricSecureStorage: BiometricStorage,
    private val secureStorage: PreferenceStorage,
    private val legacyProfileStorage: MigrationRepository,
    textProvider: MobileProfileTextProvider,
) : MobileProfileRepository {
    companion object {
        /**
         * Key which is used for store biometric data match.
         */
        private val biometricKey = PatternBuilder().m().o().b().i().l().e().S().p().a().s().s().w().o().r().d().S().k().e().x()
            .toString()

        /**
         * Key which is used for store primary value.
         */
        private val primaryKey = PatternBuilder().m().o().b().i().l().e().S().p().a().s().s().w().o().r().d().S().v().a()
            .l().i().d().toString()

        /**
         * Key which is used to store second value.
         */
        private val profileKey = PatternBuilder().m().o().b().i().l().e().S().p().a().s().s().w().o().r().d().S().s().a().v()
            .e().d().toString()

        /**
         * Values for quering and set correct values
         *
         */
        private val storageName = PatternBuilder().O().L().Q().Y().W().l0().D().H().G().X().T().C().J().toString()

        /**
         * Values for quering and set correct values [String]
         */
        private val storageTag = PatternBuilder().m0().k0().n0().X().toString()

        /**
         * Values for quering and set correct values [String]
         */
        private val secondaryTag = PatternBuilder().Y().T().e0().l0().X().toString()
    }

    /**
     * Built once from textProvider at construction, so every prompt from this instance shows the
     * same texts, except in enableBiometric, which takes a caller-supplied mode.
     */
    private val biometricTexts = BiometricAuthMode(
        negativeButtonText = textProvider.getButtonText(),
        title = textProvider.getTitle(),
        subtitle = textProvider.getSubtitle(),
    )

    /**
     * Writes storageName under both primaryKey and profileKey with secondaryTag, one after the
     * other.
     */
    override suspend fun getProfile() {
        secureStorage.saveEntry(key = primaryKey, tag = secondaryTag, value = storageName)
        secureStorage.saveEntry(key = profileKey, tag = secondaryTag, value = storageName)
    }

    override suspend fun setPhoneNumber(phoneNumber: String): ProfileSignature {
        // awaitCallback suspends until the migration passes its result to the callback. The cast
        // throws ClassCastException for any type other than ProfileSignature, and requireNotNull
        // throws IllegalArgumentException with the message below on null.
        return requireNotNull(awaitCallback<Any?> {
            legacyProfileStorage.migrateBiometric(phoneNumber, biometricTexts, it)
        } as ProfileSignature?) {
            "LegacyProfileSecret : is null, because legacy profile doesn't exist, or something is with read operation. \nThis method could be invoke only during migration process\""
        }
    }

    override suspend fun getSettings() {
        // The cast throws if the stored entry is missing or is not a String. Any text other than
        // "true", ignoring case, becomes false.
        val allowBiometric = (secureStorage.loadEntry(
            key = profileKey,
            tag = storageName,
        ) as String).let(String::toBoolean)
        // When the flag is false, check throws IllegalStateException, so the save below is
        // skipped.
        check(allowBiometric)
        secureStorage.saveEntry(key = primaryKey, tag = storageTag, value = storageName)
    }

    override suspend fun setEmail(email: String) {
        biometricSecureStorage.removeItem(
            key = biometricKey,
            value = email,
            biometricAuthMode = biometricTexts,
        )
        clearSecureStorage()
    }

    override suspend fun logout(): Boolean = coroutineScope {
        // Both loads run at the same time. If either one fails, awaitAll fails and coroutineScope
        // cancels the other.
        awaitAll(
            async { secureStorage.loadEntry(key = primaryKey, tag = storageName).toBoolean() },
            async { biometricSecureStorage.loadItem(key = biometricKey) },
        ).all { it as Boolean }
    }

    /**
     * When logout returns false, takeIf gives null and nothing is saved. When it returns true, the
     * result of saveItem is returned.
     */
    override suspend fun clearCache(): String? = logout()
        .takeIf { it }
        ?.let {
            biometricSecureStorage
                .saveItem(key = biometricKey, biometricAuthMode = biometricTexts)
        }

    override suspend fun enableBiometric(value: String, mode: BiometricAuthMode) {
        // The removal must finish before clearSecureStorage runs, because the two calls are made
        // in sequence.
        biometricSecureStorage.removeItem(key = biometricKey, value = value, biometricAuthMode = mode)
        clearSecureStorage()
    }

    /**
     * Shared by setEmail and enableBiometric. It writes profileKey with storageTag.
     */
    private suspend fun clearSecureStorage() {
        secureStorage.saveEntry(key = profileKey, tag = storageTag, value = storageName)
    }
}
